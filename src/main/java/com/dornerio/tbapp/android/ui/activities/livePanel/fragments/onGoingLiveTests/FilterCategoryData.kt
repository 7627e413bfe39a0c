/*
 * Holds the ordered list of filter groups, each one a FilterCategory.
 */
package com.dornerio.tbapp.android.ui.activities.livePanel.fragments.onGoingLiveTests

import androidx.annotation.Keep

@Keep
data class FilterCategoryData(
    val filter: ArrayList<FilterCategory>
)
