package com.dornerio.tbapp.android.home.dashboard

/** The targets suggested to the user, shown under "are you preparing for exams below". */
class SuggestedTargets(val suggestedItemLists: ArrayList<Any>)
