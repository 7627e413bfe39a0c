/*
 * Adds note ids to a day's stored set and keeps the ids already there; duplicate ids collapse in
 * the set.
 */
package com.dornerio.caapp.prefs;

import android.content.Context;
import android.content.SharedPreferences;

import java.util.HashSet;
import java.util.List;

/** Which notes each day holds: the day's key to its note ids. */
public class NoteIndex {

    private final SharedPreferences prefs;

    public NoteIndex(Context context) {
        prefs = context.getSharedPreferences("NoteIndex", Context.MODE_PRIVATE);
    }

    public void add(String key, List<String> noteIds) {
        // The set returned by getStringSet must not be modified, so it is copied before the new
        // ids are added.
        HashSet<String> ids = new HashSet<>(prefs.getStringSet(key, new HashSet<>()));
        ids.addAll(noteIds);
        prefs.edit().putStringSet(key, ids).apply();
    }
}
