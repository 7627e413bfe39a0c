package com.dornerio.tbapp.onboarding.versionB.main.models

/** One exam (target) that the student can pick during onboarding, with its super group. */
data class ExamItem(val id: String, val name: String, val superGroupId: String)
