/*
 * Stores screen, detail and fromNotification, and the short constructor fills in "" and false. The
 * "screen" entry is what Analytics reads as the current screen.
 */
package com.dornerio.tbapp.analytics.analytics_events;

/** A visit of a screen: its name, what it shows, and whether it was opened from a notification. */
public class ScreenVisitEvent extends AnalyticsEvent {

    public ScreenVisitEvent(String screenName) {
        this(screenName, "", false);
    }

    public ScreenVisitEvent(String screenName, String screenDetail, boolean fromNotification) {
        properties.put("screen", screenName);
        properties.put("detail", screenDetail);
        properties.put("fromNotification", fromNotification);
    }

    @Override
    public String getName() {
        return "ScreenVisit";
    }
}
