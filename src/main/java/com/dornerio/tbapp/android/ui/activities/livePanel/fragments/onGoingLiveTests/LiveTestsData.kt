/*
 * Holds the live tests and the registered test strings; both lists are declared nullable, so
 * callers must handle either being null.
 */
package com.dornerio.tbapp.android.ui.activities.livePanel.fragments.onGoingLiveTests

import androidx.annotation.Keep
import com.google.gson.annotations.SerializedName
import com.dornerio.tbapp.models.testSeriesSections.models.sections.models.TestSeriesSectionTest

@Keep
class LiveTestsData(
        @SerializedName("liveTests")
        val liveTests: List<TestSeriesSectionTest>?,
        @SerializedName("registeredTests")
        val registeredTests: List<String>?
)
