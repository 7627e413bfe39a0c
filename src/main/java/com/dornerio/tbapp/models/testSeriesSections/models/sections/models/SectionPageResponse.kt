package com.dornerio.tbapp.models.testSeriesSections.models.sections.models

import com.google.gson.annotations.SerializedName

/** One page of a subsection's tests, and how many tests the subsection holds in all. */
data class SectionPageResponse(
    @SerializedName("tests") val tests: List<TestSeriesSectionTest>,
    @SerializedName("total") val total: Int
)

/** The server's answer for one page. */
data class SectionPageEnvelope(@SerializedName("data") val data: SectionPageResponse)
