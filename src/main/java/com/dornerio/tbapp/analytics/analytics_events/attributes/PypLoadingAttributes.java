package com.dornerio.tbapp.analytics.analytics_events.attributes;

/** Attributes of a previous-year paper's analytics event. */
public class PypLoadingAttributes extends PypAttributes {
}
