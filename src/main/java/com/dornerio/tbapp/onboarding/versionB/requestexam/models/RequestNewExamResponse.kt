/*
 * Gson maps a new-exam-request reply into this type: success flag, message, server time and nested
 * Data, each nullable.
 */
package com.dornerio.tbapp.onboarding.versionB.requestexam.models

import androidx.annotation.Keep
import com.google.gson.annotations.SerializedName

@Keep
data class RequestNewExamResponse(
    @SerializedName("curTime")
    val curTime: String?,
    @SerializedName("data")
    val data: Data?,
    @SerializedName("message")
    val message: String?,
    @SerializedName("success")
    val success: Boolean?
)
