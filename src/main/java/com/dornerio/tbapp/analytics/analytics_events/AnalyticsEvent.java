package com.dornerio.tbapp.analytics.analytics_events;

import java.util.HashMap;

/** An event for analytics: a name and its properties. */
public abstract class AnalyticsEvent {

    protected final HashMap<String, Object> properties = new HashMap<>();

    public abstract String getName();

    public HashMap<String, Object> getProperties() {
        return properties;
    }
}
