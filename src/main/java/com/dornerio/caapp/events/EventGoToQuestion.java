package com.dornerio.caapp.events;

import com.dornerio.tbapp.models.misc.Section;

public class EventGoToQuestion {
    /**
     * position is stored unchecked; it may be outside any list.
     */
    public EventGoToQuestion(int position) {
        this.position = position;
    }

    /** The section to go to and the position in it. */
    public EventGoToQuestion(Section section, int position) {
        this(position);
        this.section = section;
    }

    public int position;
    public Section section;
}
