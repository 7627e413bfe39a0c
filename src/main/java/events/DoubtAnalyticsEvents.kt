/*
 * Plain carriers of doubt analytics data: a filled builder, a DoubtsAttributes, or attributes
 * together with a vote action. They hold values only and do no work themselves.
 */
package events

import com.dornerio.tbapp.analytics.analytics_events.attributes.DoubtsAttributes
import eventbuilders.AnswerEventBuilder
import eventbuilders.DoubtEventBuilder

/** Analytics events of the doubt cards (AnalyticsTracker.track). */
class DoubtEvent(val data: DoubtEventBuilder)

class DoubtAttributesEvent(val attributes: DoubtsAttributes)

/**
 * action is kept beside the attributes, not inside them, so one attributes object can go with
 * either action.
 */
class UpVoteEvent(val attributes: DoubtsAttributes, val action: String)

class AnswerAnalyticsEvent(val data: AnswerEventBuilder)
