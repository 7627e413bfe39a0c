/*
 * Carries the position of the solution page where ask-a-friend was tapped.
 */
package com.dornerio.tbapp.models.events;

/** A solution page's ask-a-friend tap. */
public class EventAskAFriend {
    public int position;

    public EventAskAFriend(int position) {
        this.position = position;
    }
}
