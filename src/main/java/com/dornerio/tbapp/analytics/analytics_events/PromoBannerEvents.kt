package com.dornerio.tbapp.analytics.analytics_events

import com.dornerio.tbapp.analytics.analytics_events.attributes.BannerAttributes
import com.dornerio.tbapp.analytics.analytics_events.attributes.BannerClickAttributes

/* Analytics events of the home banner carousel. */

data class PromoBannerClickEvent(val attributes: BannerClickAttributes)

data class PromoBannerViewEvent(val attributes: BannerAttributes)
