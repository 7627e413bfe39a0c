package com.dornerio.tbapp.analytics.analytics_events.attributes

import java.util.Date

/** What a promo banner click records: the banner, its timer, and where it was clicked. */
data class BannerClickAttributes(
    var key: String = "",
    var source: String? = null,
    var screenName: String? = null,
    var title: String = "",
    var bannerId: String = "",
    var imageName: String = "",
    var deeplink: String = "",
    var showFrom: String = "",
    var showTill: String = "",
    var isEnableTimer: Boolean = false,
    var timerStartTime: String = "",
    var timerEndTime: String = "",
    var timerText: String = "",
    var productId: String = "",
    var productName: String = ""
)

/** What a promo banner view records: the banner, the user's targets, and where it showed. */
data class BannerAttributes(
    var targetSummary: String = "",
    var productId: String = "",
    var productName: String = "",
    var title: String = "",
    var imageName: String = "",
    var deeplink: String = "",
    var showFrom: Date = Date(0),
    var showTill: Date = Date(0),
    var bannerId: String? = null,
    var screenName: String? = null,
    var placement: String = ""
)
