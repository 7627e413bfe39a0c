/*
 * Mutable holders for test-event data. The four course data classes share CourseTestData's fields
 * and its toString, which prints the runtime class's simple name. Each holder's toString lists
 * only a few of its fields.
 */
package com.dornerio.tbapp.analytics.analytics_events.attributes

/* Attributes of the analytics events of taking a test. */

/** A course test started or submitted. */
open class CourseTestData {
    /**
     * Fields declared without a type are non-null Strings from their "" initializer, while those
     * typed String? accept null.
     */
    var testId = ""
    var testName: String? = ""
    var courseId = ""
    var courseName: String? = ""
    var productType = ""
    var target: String? = ""
    var label = ""
    var action = ""

    /**
     * javaClass is the runtime class, so a SelectCourseTestData prints as
     * "SelectCourseTestData(testId=..."; testName is shown, but courseName, target and label are
     * left out.
     */
    override fun toString() =
        "${javaClass.simpleName}(testId=$testId, testName=$testName, courseId=$courseId, productType=$productType, action=$action)"
}

class LearnCourseTestData : CourseTestData()

class LearnCourseTestSubmitData : CourseTestData()

class SelectCourseTestData : CourseTestData()

class SelectCourseTestSubmitData : CourseTestData()

class SelectCourseEntityAttributes {
    var type = ""
    var entity = ""

    override fun toString() = "SelectCourseEntityAttributes(type=$type, entity=$entity)"
}

class PassBottomSheetAttributes {
    var testId = ""
    var testName = ""
    var targetName = ""
    var language: String? = ""
    var screen = ""

    override fun toString() = "PassBottomSheetAttributes(testId=$testId, testName=$testName, screen=$screen)"
}

class TestExitAttributes {
    var testId: String? = ""
    var testName: String? = ""
    var testType = ""
    var category: String? = ""
    var screen = ""
    var target: String? = ""
    var exitType = ""

    override fun toString() = "TestExitAttributes(testId=$testId, testType=$testType, exitType=$exitType)"
}
