/*
 * Wraps the list of Target entries; the list stays null when "targets" is absent.
 */
package com.dornerio.tbapp.onboarding.versionB.globalsearch.models

import androidx.annotation.Keep
import com.google.gson.annotations.SerializedName
import com.dornerio.tbapp.models.onboarding.Target

@Keep
data class Results(
    @SerializedName("targets")
    val targets: List<Target>?
)
