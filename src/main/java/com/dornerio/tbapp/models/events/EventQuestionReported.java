/*
 * Carries the position of the solution page whose question was reported.
 */
package com.dornerio.tbapp.models.events;

/** A solution page's question was reported. */
public class EventQuestionReported {
    public int position;

    public EventQuestionReported(int position) {
        this.position = position;
    }
}
