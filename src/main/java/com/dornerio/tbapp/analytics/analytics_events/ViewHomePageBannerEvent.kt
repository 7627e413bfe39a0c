/*
 * An event named "ViewHomePageBanner" that copies each banner attribute into its own property, so
 * the log shows them as separate keys.
 */
package com.dornerio.tbapp.analytics.analytics_events

import com.dornerio.tbapp.analytics.analytics_events.attributes.ViewHomePageBannerAttributes

/** A home banner was seen. */
class ViewHomePageBannerEvent(attributes: ViewHomePageBannerAttributes) : AnalyticsEvent() {
    init {
        // HashMap takes null values, so attributes left null are stored under their key as null;
        // timerEnabled defaults to false.
        properties.putAll(
            mapOf(
                "key" to attributes.key, "position" to attributes.position, "screen" to attributes.screen,
                "imageName" to attributes.imageName, "title" to attributes.title, "bannerId" to attributes.bannerId,
                "productId" to attributes.productId, "productName" to attributes.productName, "deeplink" to attributes.deeplink,
                "showFrom" to attributes.showFrom, "showTill" to attributes.showTill, "timerEnabled" to attributes.timerEnabled,
                "timerStartTime" to attributes.timerStartTime, "timerEndTime" to attributes.timerEndTime, "timerText" to attributes.timerText
            )
        )
    }

    override fun getName() = "ViewHomePageBanner"
}
