/*
 * Asks to set or clear a note's bookmark, carrying the bookmark image and a view along with the
 * note and the new state.
 */
package com.dornerio.caapp.events;

import android.view.View;
import android.widget.ImageView;

import com.dornerio.caapp.model.Note;

public class EventUpdateBookmark {
    public EventUpdateBookmark(Note note, boolean setBookmark, ImageView bookmarkImage, View view) {
        this.note = note;
        this.setBookmark = setBookmark;
        this.bookmarkImage = bookmarkImage;
        this.view = view;
    }
    public View view;
    public Note note;
    public boolean setBookmark;
    public ImageView bookmarkImage;
}
