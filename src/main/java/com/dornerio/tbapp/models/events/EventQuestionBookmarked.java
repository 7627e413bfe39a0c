/*
 * Carries the new bookmark state on its bus key: true when bookmarked, false when removed.
 */
package com.dornerio.tbapp.models.events;

/** A solution page's bookmark toggle, on LiveEventBus key "bookmark_question_event". */
public class EventQuestionBookmarked {
    public boolean bookmarked;

    public EventQuestionBookmarked(boolean bookmarked) {
        this.bookmarked = bookmarked;
    }
}
