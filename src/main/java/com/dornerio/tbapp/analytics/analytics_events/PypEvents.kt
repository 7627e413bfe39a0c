package com.dornerio.tbapp.analytics.analytics_events

import com.dornerio.tbapp.analytics.analytics_events.attributes.PypShareAttributes
import com.dornerio.tbapp.analytics.analytics_events.attributes.PypViewerAttributes

/** A previous-year paper was shared. */
data class PypShareEvent(val attributes: PypShareAttributes)

/** The PDF viewer of a previous-year paper was closed. */
data class PypViewerClosedEvent(val attributes: PypViewerAttributes)
