/*
 * Plain holders for the enrollment event; passed to AnalyticsEvent(Object), they give the name
 * "Enrollment". The counts are set separately from the arrays.
 */
package com.dornerio.tbapp.analytics.analytics_events.attributes

/** Attributes of the enrollment event: the exams (targets) a student picked and their groups. */
class EnrollmentAttributes {
    var targetSelectedNames: Array<String> = emptyArray()
    var superGroupIds: Array<String> = emptyArray()
    var targetCount: Int = 0
    var superGroupCount: Int = 0
    var sourceTarget: String = ""
    var screen: String = ""
}
