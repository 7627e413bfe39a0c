/*
 * A response for syncing, with private fields that have setters but no getters, so nothing in this
 * class reads them back.
 */
package com.dornerio.tbapp.models.tests.asm;

/** One question's response as it is synced to the server. */
public class QuestionResponseDetails {

    private boolean bookmarked;
    private String lang;
    private String markedOption;
    private int time;
    /**
     * The setter stores the caller's array itself, not a copy, so later changes to that array show
     * here.
     */
    private String[] multiMarkedOptions;

    public void setBookmarked(boolean bookmarked) {
        this.bookmarked = bookmarked;
    }

    public void setLang(String lang) {
        this.lang = lang;
    }

    public void setMarkedOption(String markedOption) {
        this.markedOption = markedOption;
    }

    public void setTime(int time) {
        this.time = time;
    }

    public void setMultiMarkedOptions(String[] multiMarkedOptions) {
        this.multiMarkedOptions = multiMarkedOptions;
    }
}
