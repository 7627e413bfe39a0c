/*
 * Response envelope whose JSON "data" object maps to filterCategoryData, while curTime, message
 * and success map by field name.
 */
package com.dornerio.tbapp.android.ui.activities.livePanel.fragments.onGoingLiveTests

import androidx.annotation.Keep
import com.google.gson.annotations.SerializedName

@Keep
data class FilterDataResponse(
    val curTime: String,
    @SerializedName("data")
    val filterCategoryData: FilterCategoryData,
    val message: String,
    val success: Boolean
)
