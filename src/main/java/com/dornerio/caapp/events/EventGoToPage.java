/*
 * Asks for a move to the page index given to the constructor.
 */
package com.dornerio.caapp.events;

public class EventGoToPage {
    public EventGoToPage(int page) {
        this.page = page;
    }

    public int page;
}
