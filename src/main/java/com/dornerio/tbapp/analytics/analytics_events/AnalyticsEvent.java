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

    /** A plain user action: on which screen and in which section, what was done, and on what. */
    public AnalyticsEvent(String screen, String section, String action, String label) {
        name = action;
        properties.put("screen", screen);
        properties.put("section", section);
        properties.put("label", label);
    }

    public String getName() {
        return name;
    }

    public HashMap<String, Object> getProperties() {
        return properties;
    }
}
