/*
 * Adds the target id and the pages viewed, which is 0 until set, to the paper fields.
 */
package com.dornerio.tbapp.analytics.analytics_events.attributes;

/** Attributes of the event of a previous-year paper's viewer closing. */
public class PypViewerAttributes extends PypAttributes {

    private String targetId = "";
    private int pagesViewed;

    public void setTargetId(String targetId) {
        this.targetId = targetId;
    }

    public void setPagesViewed(int pagesViewed) {
        this.pagesViewed = pagesViewed;
    }

    @Override
    public String toString() {
        // Appended after the parent's closing parenthesis, as in "PypViewerAttributes(...)
        // targetId=t1, pagesViewed=3".
        return super.toString() + " targetId=" + targetId + ", pagesViewed=" + pagesViewed;
    }
}
