package com.dornerio.tbapp.analytics.analytics_events;

import java.util.HashMap;

/** An event for analytics: a name and its properties. */
public class AnalyticsEvent {

    protected final HashMap<String, Object> properties = new HashMap<>();
    private String name;

    protected AnalyticsEvent() {
    }

    /** An event named after its attributes' class (EnrollmentAttributes gives "Enrollment"). */
    public AnalyticsEvent(Object attributes) {
        this.name = attributes.getClass().getSimpleName().replace("Attributes", "");
        properties.put("attributes", attributes);
    }

    /** A plain event: screen, category, action (its name) and label. */
    public AnalyticsEvent(String screen, String category, String action, String label) {
        this.name = action;
        properties.put("screen", screen);
        properties.put("category", category);
        properties.put("label", label);
    }

    public String getName() {
        return name;
    }

    public HashMap<String, Object> getProperties() {
        return properties;
    }

    @Override
    public String toString() {
        return name + " " + properties;
    }
}
