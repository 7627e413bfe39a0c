/*
 * Live panel response envelope: JSON "data" maps to liveTestsData, and curTime, message and
 * success map by field name.
 */
package com.dornerio.tbapp.android.ui.activities.livePanel.fragments.onGoingLiveTests

import androidx.annotation.Keep
import com.google.gson.annotations.SerializedName

@Keep
data class LivePanelResponse(
        val curTime: String,
        @SerializedName("data")
        val liveTestsData: LiveTestsData,
        val message: String,
        val success: Boolean
)
