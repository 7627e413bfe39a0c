package com.dornerio.tbapp.android.ui.activities.testSeriesSections.fragments.sections.models.suggestedTestsResponse

import com.dornerio.tbapp.models.testSeriesSections.models.sections.models.TestSeriesSectionTest

/** A suggested-test row of the section list. */
data class SuggestedTests(val testSeriesSectionTest: TestSeriesSectionTest?)
