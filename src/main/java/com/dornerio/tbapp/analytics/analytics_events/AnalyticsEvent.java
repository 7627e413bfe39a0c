package com.dornerio.tbapp.analytics.analytics_events;

/** A plain analytics event: screen, category, action and label. */
public class AnalyticsEvent {
    public final String screen;
    public final String category;
    public final String action;
    public final String label;

    public AnalyticsEvent(String screen, String category, String action, String label) {
        this.screen = screen;
        this.category = category;
        this.action = action;
        this.label = label;
    }

    @Override
    public String toString() {
        return screen + "/" + category + "/" + action + "/" + label;
    }
}
