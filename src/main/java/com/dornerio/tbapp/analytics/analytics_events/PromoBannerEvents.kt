/*
 * Two events that each store the whole attributes object under "banner". Gson-based logging writes
 * out its fields, and the map's toString uses the data class's generated toString.
 */
package com.dornerio.tbapp.analytics.analytics_events

import com.dornerio.tbapp.analytics.analytics_events.attributes.BannerAttributes
import com.dornerio.tbapp.analytics.analytics_events.attributes.BannerClickAttributes

/* Analytics events of the home banner carousel. */

class PromoBannerClickEvent(attributes: BannerClickAttributes) : AnalyticsEvent() {
    init {
        properties["banner"] = attributes
    }

    override fun getName() = "PromoBannerClick"
}

class PromoBannerViewEvent(attributes: BannerAttributes) : AnalyticsEvent() {
    init {
        properties["banner"] = attributes
    }

    override fun getName() = "PromoBannerView"
}
