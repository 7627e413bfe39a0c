package com.dornerio.tbapp.analytics.analytics_events;

/** One user action to record: where (category, screen), what (action) and on what (label). */
public class AnalyticsEvent {
    public final String category;
    public final String screen;
    public final String action;
    public final String label;

    public AnalyticsEvent(String category, String screen, String action, String label) {
        this.category = category;
        this.screen = screen;
        this.action = action;
        this.label = label;
    }

    @Override
    public String toString() {
        return category + " | " + screen + " | " + action + " | " + label;
    }
}
