/*
 * An event named "InAppReview" whose properties are the user's exams, targets and course, copied
 * as they are, nulls included.
 */
package com.dornerio.tbapp.analytics.analytics_events

import com.dornerio.tbapp.analytics.analytics_events.attributes.UserAttributes

/** The user went through the store's review flow. */
class InAppReviewEvent(attributes: UserAttributes) : AnalyticsEvent() {
    init {
        properties["exams"] = attributes.exams
        properties["targets"] = attributes.targets
        properties["course"] = attributes.course
    }

    override fun getName() = "InAppReview"
}
