package com.dornerio.tbapp.analytics

import com.dornerio.tbapp.analytics.analytics_events.attributes.PypLoadingAttributes

/** A previous-year paper's PDF was loaded. */
data class PypLoadingEvent(val attributes: PypLoadingAttributes)
