/*
 * An event named "NotificationHomePage" that carries the screen and the unseen count under
 * "screen" and "unseenCount"; a null screen is stored as null.
 */
package com.dornerio.tbapp.analytics.analytics_events

import com.dornerio.tbapp.analytics.analytics_events.attributes.NotificationHomePageAttributes

/** Home showed unseen notifications on its badge. */
class NotificationHomePageEvent(attributes: NotificationHomePageAttributes) : AnalyticsEvent() {
    init {
        properties["screen"] = attributes.screen
        properties["unseenCount"] = attributes.unseenCount
    }

    override fun getName() = "NotificationHomePage"
}
