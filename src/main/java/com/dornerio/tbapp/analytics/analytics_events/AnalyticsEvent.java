package com.dornerio.tbapp.analytics.analytics_events;

/** One analytics event: its name and the attributes that go with it. */
public class AnalyticsEvent {

    private String name;
    private Object attributes;

    /** An event named after its attributes' class (EnrollmentAttributes gives "Enrollment"). */
    public AnalyticsEvent(Object attributes) {
        this.name = attributes.getClass().getSimpleName().replace("Attributes", "");
        this.attributes = attributes;
    }

    public String getName() {
        return name;
    }

    public Object getAttributes() {
        return attributes;
    }
}
