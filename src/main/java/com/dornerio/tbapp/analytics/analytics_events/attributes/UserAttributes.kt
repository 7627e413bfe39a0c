/*
 * A holder that InAppReviewEvent reads, copying its three fields; each field starts null.
 */
package com.dornerio.tbapp.analytics.analytics_events.attributes

/** Who the user is for analytics: their exams, targets and current course. */
class UserAttributes {
    var exams: String? = null
    var targets: String? = null
    var course: String? = null
}
