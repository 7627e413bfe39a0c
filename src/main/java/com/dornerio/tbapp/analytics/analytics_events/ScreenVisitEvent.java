package com.dornerio.tbapp.analytics.analytics_events;

/** A visit to a screen, under its analytics name. */
public class ScreenVisitEvent {

    public final String screenName;
    public final String source;
    public final boolean isDeepLink;

    public ScreenVisitEvent(String source, String screenName, boolean isDeepLink) {
        this.source = source;
        this.screenName = screenName;
        this.isDeepLink = isDeepLink;
    }

    public ScreenVisitEvent(String screenName) {
        this("", screenName, false);
    }
}
