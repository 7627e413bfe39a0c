package com.dornerio.caapp.events;

public class EventGoToQuestion {
    /**
     * position is stored unchecked; it may be outside any list.
     */
    public EventGoToQuestion(int position) {
        this.position = position;
    }

    public int position;
}
