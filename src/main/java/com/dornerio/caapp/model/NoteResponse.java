/*
 * Holds a note id and bookmark flag, mapped by Gson to the JSON keys nid and isbm.
 */
package com.dornerio.caapp.model;

import com.google.gson.annotations.SerializedName;

public class NoteResponse {

    public NoteResponse(String notesId, Boolean isBookmarked) {
        this.notesId = notesId;
        this.isBookmarked = isBookmarked;
    }

    @SerializedName(value = "nid")
    public String notesId;

    @SerializedName(value = "isbm")
    public boolean isBookmarked;
}
