/*
 * Records a user id and an "on" string, both optional and kept as raw text.
 */
package com.dornerio.tbapp.onboarding.versionB.globalsearch.models

import androidx.annotation.Keep
import com.google.gson.annotations.SerializedName

@Keep
data class UpdatedBy(
    @SerializedName("on")
    val on: String?,
    @SerializedName("userId")
    val userId: String?
)
