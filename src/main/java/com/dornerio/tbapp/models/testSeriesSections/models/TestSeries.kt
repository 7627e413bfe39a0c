/*
 * Models a test series reply: TestSeriesResponse maps the JSON "data" key to TestSeries, which
 * nests details, access stats and sections with their subsections.
 */
package com.dornerio.tbapp.models.testSeriesSections.models

import com.google.gson.annotations.SerializedName

/** The server's answer for one test series. */
data class TestSeriesResponse(@SerializedName("data") val testSeries: TestSeries)

/** A test series: its details, the student's access to it and its sections. */
data class TestSeries(
    val details: Details,
    val studentStats: StudentStats,
    val sections: List<Section>
) {
    data class Details(val id: String, val name: String, val isFree: Boolean, val canPurchaseThrough: String?)
    data class StudentStats(val accessDetails: AccessDetails)
    /**
     * canAccess is a var, so it can be changed after parsing.
     */
    data class AccessDetails(var canAccess: Boolean)
}

/** A section of a test series; the tests are listed by its subsections. */
data class Section(val id: String, val name: String, val subsections: List<Subsection>) {
    /**
     * The subsection marked selected, else the first one; null only when there are none. With
     * three subsections and none selected, the first is returned.
     */
    val selectedSubSection: Subsection? get() = subsections.firstOrNull { it.selected } ?: subsections.firstOrNull()
}

/** A subsection: its tests come page by page. */
data class Subsection(val id: String, val name: String, var selected: Boolean = false)
