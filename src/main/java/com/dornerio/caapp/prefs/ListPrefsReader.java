/*
 * Reads every entry of the ListPrefs preferences as a note id with a bookmark flag, and can wipe
 * the whole file.
 */
package com.dornerio.caapp.prefs;

import android.content.Context;
import android.content.SharedPreferences;

import com.dornerio.caapp.model.NoteResponse;

import java.util.ArrayList;
import java.util.Map;

/** The legacy bookmark list, "ListPrefs": each note's id to whether it is bookmarked. */
public class ListPrefsReader {

    private final SharedPreferences prefs;

    public ListPrefsReader(Context context) {
        prefs = context.getSharedPreferences("ListPrefs", Context.MODE_PRIVATE);
    }

    public ArrayList<NoteResponse> readItems() {
        ArrayList<NoteResponse> items = new ArrayList<>();
        for (Map.Entry<String, ?> entry : prefs.getAll().entrySet()) {
            // Only a stored Boolean true counts as bookmarked; false, values of other types and
            // null all read as not bookmarked.
            items.add(new NoteResponse(entry.getKey(), Boolean.TRUE.equals(entry.getValue())));
        }
        return items;
    }

    public void clear() {
        // commit writes synchronously, so the entries are gone when this returns.
        prefs.edit().clear().commit();
    }
}
