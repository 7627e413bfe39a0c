/*
 * Asks to open a quiz for a date string; type defaults to 0 when the one-argument constructor is
 * used.
 */
package com.dornerio.caapp.events;

public class EventOpenQuiz {
    public EventOpenQuiz(String dateString) {
        this.dateString = dateString;
        this.type = 0;
    }

    public EventOpenQuiz(String dateString, int type) {
        this.dateString = dateString;
        this.type = type;
    }

    public String dateString;
    public int type;
}
