/*
 * Bookmark ids reply with a null-safe list getter.
 */
package com.dornerio.tbapp.models.events;

import java.util.ArrayList;

/** The server's reply with the ids of the questions the student has bookmarked. */
public class EventGsonBookmarkQids {

    public boolean success;
    public ArrayList<String> data;
    public String message;

    /**
     * A null data yields a new, unstored empty list on each call.
     */
    public ArrayList<String> getBookmarkQidsList() {
        return data == null ? new ArrayList<>() : data;
    }
}
