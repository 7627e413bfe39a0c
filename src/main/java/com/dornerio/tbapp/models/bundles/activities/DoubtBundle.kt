package com.dornerio.tbapp.models.bundles.activities

import android.os.Parcelable
import kotlinx.android.parcel.Parcelize

/** What the doubt screen opens: one doubt, and where it was opened from. */
@Parcelize
data class DoubtBundle(
    val entityId: String?,
    val doubtId: String,
    val userId: String = "",
    val userName: String? = null,
    val isMyDoubt: Boolean = false,
    val tagId: String? = null,
    val subjectId: String? = null,
    val isDiscussionPage: Boolean = false,
    val isAnalysisPage: Boolean = false,
    val isFromExamScreen: Boolean = false,
    val tag: String? = null,
) : Parcelable

/** What the doubts list opens: the doubts of one entity ("global" for all). */
@Parcelize
data class DoubtsBundle(val entityId: String, val entityType: String) : Parcelable

/** The goal whose doubts the user follows. */
@Parcelize
data class DoubtGoalBundle(val goalId: String? = null, val goalTitle: String? = null) : Parcelable
