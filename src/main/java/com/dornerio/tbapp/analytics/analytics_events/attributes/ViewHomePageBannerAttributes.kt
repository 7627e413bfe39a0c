/*
 * A holder that ViewHomePageBannerEvent reads, copying each field under the same name. Every field
 * starts null except timerEnabled, which starts false.
 */
package com.dornerio.tbapp.analytics.analytics_events.attributes

/** A home banner that was seen: which one, where, and its showing window and timer. */
class ViewHomePageBannerAttributes {
    var key: String? = null
    var position: String? = null
    var screen: String? = null
    var imageName: String? = null
    var title: String? = null
    var bannerId: String? = null
    var productId: String? = null
    var productName: String? = null
    var deeplink: String? = null
    var showFrom: String? = null
    var showTill: String? = null
    var timerEnabled: Boolean = false
    var timerStartTime: String? = null
    var timerEndTime: String? = null
    var timerText: String? = null
}
