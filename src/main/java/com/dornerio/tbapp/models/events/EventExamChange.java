/*
 * Carries the newly chosen exam string; final, so it cannot change after posting.
 */
package com.dornerio.tbapp.models.events;

/** Posted on EventBus when the student switches to another course. */
public class EventExamChange {
    public final String currentExam;

    public EventExamChange(String currentExam) {
        this.currentExam = currentExam;
    }
}
