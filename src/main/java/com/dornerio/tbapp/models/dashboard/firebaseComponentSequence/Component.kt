package com.dornerio.tbapp.models.dashboard.firebaseComponentSequence

/** One home section, named as DashboardRecyclerAdapter knows it ("banner", "doubts", ...). */
class Component(val component: String? = null)
