/*
 * Payload under "data", grouping results, filters, extra details, total count, search id and
 * version.
 */
package com.dornerio.tbapp.onboarding.versionB.globalsearch.models

import androidx.annotation.Keep
import com.google.gson.annotations.SerializedName

@Keep
data class Data(
    @SerializedName("extraDetails")
    val extraDetails: ExtraDetails?,
    @SerializedName("filters")
    val filters: Filters?,
    @SerializedName("results")
    val results: Results?,
    @SerializedName("searchId")
    val searchId: String?,
    @SerializedName("searchVersion")
    val searchVersion: String?,
    @SerializedName("totalCount")
    val totalCount: TotalCount?
)
