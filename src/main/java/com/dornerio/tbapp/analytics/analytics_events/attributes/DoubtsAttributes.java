/*
 * Attributes of a doubt event, set through setters, of which only type can be read back. Gson
 * reads fields directly, so every field still appears when the object is serialized.
 */
package com.dornerio.tbapp.analytics.analytics_events.attributes;

/** The attributes of a doubt analytics event. */
public class DoubtsAttributes {

    private String doubtID;
    private String type;
    private String subject;
    private boolean hasImage;

    public void setDoubtID(String doubtID) {
        this.doubtID = doubtID;
    }

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }

    public void setSubject(String subject) {
        this.subject = subject;
    }

    public void setHasImage(boolean hasImage) {
        this.hasImage = hasImage;
    }
}
