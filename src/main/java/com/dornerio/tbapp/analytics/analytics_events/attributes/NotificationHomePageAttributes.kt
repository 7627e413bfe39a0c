/*
 * A data holder that NotificationHomePageEvent copies into its screen and unseenCount properties.
 */
package com.dornerio.tbapp.analytics.analytics_events.attributes

/** The notification badge seen on a screen: how many notifications are unseen. */
class NotificationHomePageAttributes {
    var screen: String? = null
    var unseenCount: Int = 0
}
