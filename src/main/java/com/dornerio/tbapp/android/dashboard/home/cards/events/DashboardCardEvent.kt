package com.dornerio.tbapp.android.dashboard.home.cards.events

/** Posted when a home card's content changed and the sections must be laid out again. */
class DashboardCardEvent(val cardType: String)
