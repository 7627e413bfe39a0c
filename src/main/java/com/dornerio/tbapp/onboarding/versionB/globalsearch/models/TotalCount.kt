/*
 * Pairs an integer count with a relation string, both read as-is from JSON.
 */
package com.dornerio.tbapp.onboarding.versionB.globalsearch.models

import androidx.annotation.Keep
import com.google.gson.annotations.SerializedName

@Keep
data class TotalCount(
    @SerializedName("relation")
    val relation: String?,
    @SerializedName("value")
    val value: Int?
)
