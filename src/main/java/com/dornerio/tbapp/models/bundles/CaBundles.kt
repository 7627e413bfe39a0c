package com.dornerio.tbapp.models.bundles

/** Opens the current-affairs archive at a date. */
class CABundle(val date: String)

/** Opens the dashboard at a bottom-tab destination. */
class DashboardBottomNavBundle(val destination: String)
