/*
 * Gson-mapped reply carrying a success flag, a data string and a curTime string, each read from
 * its same-named key.
 */
package com.dornerio.tbapp.android.ui.activities.livePanel.fragments.examFilterBottomSheet

import androidx.annotation.Keep
import com.google.gson.annotations.SerializedName

@Keep
data class PostSuperGroupsResponse(

    @SerializedName("success")
    var success: Boolean,

    @SerializedName("data")
    var data: String,

    @SerializedName("curTime")
    var curTime: String)
