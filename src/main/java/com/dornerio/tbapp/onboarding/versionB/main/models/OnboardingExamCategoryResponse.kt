/*
 * Top-level Gson model of the exam category reply, with the super groups nested in data and
 * optional time, message and success fields.
 */
package com.dornerio.tbapp.onboarding.versionB.main.models

import androidx.annotation.Keep
import com.google.gson.annotations.SerializedName

@Keep
data class OnboardingExamCategoryResponse(
    @SerializedName("curTime")
    val curTime: String?,
    @SerializedName("data")
    val data: Data,
    @SerializedName("message")
    val message: String?,
    @SerializedName("success")
    val success: Boolean?
)
