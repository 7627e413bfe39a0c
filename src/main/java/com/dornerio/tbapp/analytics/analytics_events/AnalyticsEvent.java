package com.dornerio.tbapp.analytics.analytics_events;

import java.util.HashMap;

/**
 * An event for analytics: a name and its properties. The plain form carries a screen, category,
 * action and label, and is named after its action.
 */
public class AnalyticsEvent {

    protected final HashMap<String, Object> properties = new HashMap<>();
    private String name;

    protected AnalyticsEvent() {
    }

    public AnalyticsEvent(String screen, String category, String action, String label) {
        this.name = action;
        properties.put("screen", screen);
        properties.put("category", category);
        properties.put("label", label);
    }

    /** An event named after its attributes' class (EnrollmentAttributes gives "Enrollment"). */
    public AnalyticsEvent(Object attributes) {
        this.name = attributes.getClass().getSimpleName().replace("Attributes", "");
        properties.put("attributes", attributes);
    }

    public String getName() {
        return name;
    }

    public HashMap<String, Object> getProperties() {
        return properties;
    }
}
