/*
 * Groups the Category options listed under one filter type string.
 */
package com.dornerio.tbapp.android.ui.activities.livePanel.fragments.onGoingLiveTests

import androidx.annotation.Keep

@Keep
data class FilterCategory(
    val type: String,
    val items: List<Category>
)
