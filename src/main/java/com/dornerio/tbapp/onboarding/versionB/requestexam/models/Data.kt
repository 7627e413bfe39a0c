/*
 * Holds the request identifier that Gson reads from the JSON key "Request Id".
 */
package com.dornerio.tbapp.onboarding.versionB.requestexam.models

import androidx.annotation.Keep
import com.google.gson.annotations.SerializedName

@Keep
data class Data(
    @SerializedName("Request Id")
    val requestId: String?
)
