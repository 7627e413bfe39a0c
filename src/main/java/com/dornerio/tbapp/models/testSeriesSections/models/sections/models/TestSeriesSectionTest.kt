/*
 * A test row whose constructor fields are read from the server. The body fields are not
 * constructor parameters, so they start empty and can only be set after construction. testSeries
 * is @Transient, so it is left out when the object is serialized.
 */
package com.dornerio.tbapp.models.testSeriesSections.models.sections.models

import com.dornerio.tbapp.models.testSeriesSections.models.TestSeries

/** A test in a test series section, with what the list fills in for analytics and access. */
class TestSeriesSectionTest(
    val id: String = "",
    val title: String = "",
    val questionCount: Int = 0,
    val duration: Int = 0,
    val endTime: String? = null,
    var isSaved: Boolean = false,
    var isFree: Boolean = false,
    var status: String = "",
    var canAttempt: Boolean = false
) {
    var parentProductName: String = ""
    var parentProductId: String = ""
    var parentProductCategory: String = ""
    var parentProductType: String = ""
    var parentFree: Boolean = false
    var parentInPass: Boolean = false
    var testExpiry: String? = null
    var module: String = ""
    var testSection: String = ""
    var testSubSection: String = ""
    var testPrimaryExam: String = ""
    var testExamCategory: String = ""
    @Transient var testSeries: TestSeries? = null
}
