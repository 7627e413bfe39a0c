/*
 * Holds the list of super groups that Gson reads from the response's data object.
 */
package com.dornerio.tbapp.onboarding.versionB.main.models

import androidx.annotation.Keep
import com.google.gson.annotations.SerializedName

@Keep
data class Data(
    @SerializedName("superGroup")
    val superGroup: List<SuperGroup>
)
