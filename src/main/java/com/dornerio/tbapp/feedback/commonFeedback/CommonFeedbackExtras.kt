package com.dornerio.tbapp.feedback.commonFeedback

import android.os.Parcelable
import kotlinx.android.parcel.Parcelize

/** What a rating prompt is about: the entity rated, where, and the question asked. */
@Parcelize
data class CommonFeedbackExtras(
    val entityId: String,
    val module: String,
    val subModule: String,
    val parentId: String,
    val entityName: String,
    val prompt: String,
    val screen: String,
    val isMandatory: Boolean
) : Parcelable
