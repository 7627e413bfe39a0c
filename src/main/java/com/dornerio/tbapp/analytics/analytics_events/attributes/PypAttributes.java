/*
 * Holds a paper's event fields, which are written only by setters and read through toString or
 * serialization. The subclasses either add nothing or extend toString.
 */
package com.dornerio.tbapp.analytics.analytics_events.attributes;

/** Attributes of a previous-year paper's analytics events. */
public class PypAttributes {

    /** 1 when the paper has an online test, else 0. */
    private int isTestAvailable;
    /**
     * String fields start empty rather than null, though a setter may still store null.
     */
    private String testId = "";
    private String resourceId = "";
    private String pdfName = "";
    private String language = "";
    private String screen = "";
    private String targetTitle = "";

    public void setIsTestAvailable(int isTestAvailable) {
        this.isTestAvailable = isTestAvailable;
    }

    public void setTestId(String testId) {
        this.testId = testId;
    }

    public void setResourceId(String resourceId) {
        this.resourceId = resourceId;
    }

    public void setPdfName(String pdfName) {
        this.pdfName = pdfName;
    }

    public void setLanguage(String language) {
        this.language = language;
    }

    public void setScreen(String screen) {
        this.screen = screen;
    }

    public void setTargetTitle(String targetTitle) {
        this.targetTitle = targetTitle;
    }

    @Override
    public String toString() {
        // getClass().getSimpleName() gives the runtime class, so a PypShareAttributes prints as
        // "PypShareAttributes(resourceId=..."; targetTitle is not part of this text.
        return getClass().getSimpleName() + "(resourceId=" + resourceId + ", testId=" + testId + ", pdfName=" + pdfName + ", language=" + language
                + ", screen=" + screen + ", isTestAvailable=" + isTestAvailable + ")";
    }
}
