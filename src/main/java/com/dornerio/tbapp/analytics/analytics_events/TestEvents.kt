/*
 * Value classes for test events. None of them extends AnalyticsEvent, so they reach the log only
 * through the Object or Any tracking methods, which log their toString or their Gson JSON. As data
 * classes they get equals, hashCode, copy and a toString that lists every constructor property.
 */
package com.dornerio.tbapp.analytics.analytics_events

import com.dornerio.tbapp.analytics.analytics_events.attributes.LearnCourseTestData
import com.dornerio.tbapp.analytics.analytics_events.attributes.LearnCourseTestSubmitData
import com.dornerio.tbapp.analytics.analytics_events.attributes.PassBottomSheetAttributes
import com.dornerio.tbapp.analytics.analytics_events.attributes.SelectCourseEntityAttributes
import com.dornerio.tbapp.analytics.analytics_events.attributes.SelectCourseTestData
import com.dornerio.tbapp.analytics.analytics_events.attributes.SelectCourseTestSubmitData
import com.dornerio.tbapp.analytics.analytics_events.attributes.TestExitAttributes
import com.dornerio.tbapp.models.misc.Test

/* Analytics events of taking a test. */

data class TestStartedEvent(
    val test: Test,
    val language: String?,
    val timeStamp: String,
    val isStarted: Boolean,
    val masterClassTag: String?,
    val isPdfAvailable: Boolean,
    val pdfSource: String,
    val isFromPyp: Boolean,
    val label: String
)

/**
 * Unlike the started event it has no timeStamp, isStarted or label, and it adds submitType and
 * from.
 */
data class TestSubmittedEvent(
    val test: Test,
    val submitType: String,
    val language: String?,
    val from: String?,
    val masterClassTag: String?,
    val isPdfAvailable: Boolean,
    val pdfSource: String,
    val isFromPyp: Boolean
)

/**
 * Each wrapper from here on holds one attributes object, so its logged form is that object's
 * toString or its fields.
 */
data class TestExitedEvent(val attributes: TestExitAttributes)

data class PassBottomSheetShownEvent(val attributes: PassBottomSheetAttributes)

data class LearnCourseTestStartedEvent(val data: LearnCourseTestData)

data class LearnCourseTestSubmittedEvent(val data: LearnCourseTestSubmitData)

/**
 * Its toString embeds the data's own toString, which prints the subclass name.
 */
data class SelectCourseTestStartedEvent(val data: SelectCourseTestData)

data class SelectCourseTestSubmittedEvent(val data: SelectCourseTestSubmitData)

data class SelectCourseEntityEvent(val attributes: SelectCourseEntityAttributes)
