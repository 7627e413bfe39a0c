/*
 * Carries an event name and a mutable property map that subclasses fill in their constructors.
 * getProperties returns that same map, not a copy.
 */
package com.dornerio.tbapp.analytics.analytics_events;

import java.util.HashMap;

/**
 * An event for analytics: a name and its properties. Subclasses name themselves; the four-part
 * form (category, screen, action, label) is named by its action.
 */
public class AnalyticsEvent {

    protected final HashMap<String, Object> properties = new HashMap<>();
    private String name;

    /**
     * Leaves name null, so subclasses that use this constructor override getName.
     */
    protected AnalyticsEvent() {
    }

    /** An event named after its attributes' class (EnrollmentAttributes gives "Enrollment"). */
    public AnalyticsEvent(Object attributes) {
        // replace removes every "Attributes" in the simple name, and the attributes object itself
        // goes in as one property.
        this.name = attributes.getClass().getSimpleName().replace("Attributes", "");
        properties.put("attributes", attributes);
    }

    public AnalyticsEvent(String category, String screen, String action, String label) {
        name = action;
        properties.put("category", category);
        properties.put("screen", screen);
        properties.put("label", label);
    }

    public String getName() {
        return name;
    }

    public HashMap<String, Object> getProperties() {
        return properties;
    }
}
