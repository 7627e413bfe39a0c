package com.dornerio.tbapp.analytics.analytics_events

import com.dornerio.tbapp.analytics.analytics_events.attributes.ViewHomePageBannerAttributes

/** A home banner was seen. */
class ViewHomePageBannerEvent(a: ViewHomePageBannerAttributes) : AnalyticsEvent() {
    init {
        properties.putAll(
            mapOf(
                "key" to a.key, "position" to a.position, "screen" to a.screen, "imageName" to a.imageName, "title" to a.title,
                "bannerId" to a.bannerId, "productId" to a.productId, "productName" to a.productName, "deeplink" to a.deeplink,
                "showFrom" to a.showFrom, "showTill" to a.showTill, "timerEnabled" to a.timerEnabled,
                "timerStartTime" to a.timerStartTime, "timerEndTime" to a.timerEndTime, "timerText" to a.timerText
            )
        )
    }

    override fun getName() = "ViewHomePageBanner"
}
