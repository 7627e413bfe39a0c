/*
 * Outermost object Gson parses: a success flag, message and time string around the nested Data
 * payload, any of which may be null.
 */
package com.dornerio.tbapp.onboarding.versionB.globalsearch.models

import androidx.annotation.Keep
import com.google.gson.annotations.SerializedName

@Keep
data class SearchResult(
    @SerializedName("curTime")
    val curTime: String?,
    @SerializedName("data")
    val `data`: Data?,
    @SerializedName("message")
    val message: String?,
    @SerializedName("success")
    val success: Boolean?
)
