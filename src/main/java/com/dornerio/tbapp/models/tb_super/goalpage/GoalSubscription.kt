package com.dornerio.tbapp.models.tb_super.goalpage

/** One subscription plan of a goal that the student can buy. */
data class GoalSubscription(val id: String = "", val title: String = "", val price: Int = 0)
