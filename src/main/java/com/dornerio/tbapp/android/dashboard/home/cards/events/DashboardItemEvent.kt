package com.dornerio.tbapp.android.dashboard.home.cards.events

/** Posted when one item shown on home changed and its row must be drawn again. */
class DashboardItemEvent(val item: Any)
