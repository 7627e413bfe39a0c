/*
 * Groups extra details: registered data plus resumable tests and submissions, which are kept as
 * untyped JSON values.
 */
package com.dornerio.tbapp.onboarding.versionB.globalsearch.models

import androidx.annotation.Keep
import com.google.gson.annotations.SerializedName

@Keep
data class ExtraDetails(
    @SerializedName("registeredData")
    val registeredData: RegisteredData?,
    @SerializedName("resumableTests")
    val resumableTests: Any?,
    @SerializedName("submissions")
    val submissions: Any?
)
