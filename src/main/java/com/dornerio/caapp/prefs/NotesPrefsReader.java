/*
 * Reads one notes file of SharedPreferences, chosen by key, where each entry holds one note as
 * JSON text. readNoteIds gives the entry keys, readNotes parses each value with Gson, and clear
 * empties the file.
 */
package com.dornerio.caapp.prefs;

import android.content.Context;
import android.content.SharedPreferences;

import com.dornerio.caapp.model.Note;
import com.google.gson.Gson;

import java.util.ArrayList;

/** A legacy notes file, "Notes" + key: each note's id to its JSON. */
public class NotesPrefsReader {

    private final SharedPreferences prefs;

    public NotesPrefsReader(Context context, String key) {
        prefs = context.getSharedPreferences("Notes" + key, Context.MODE_PRIVATE);
    }

    public ArrayList<String> readNoteIds() {
        return new ArrayList<>(prefs.getAll().keySet());
    }

    public ArrayList<Note> readNotes() {
        ArrayList<Note> notes = new ArrayList<>();
        Gson gson = new Gson();
        for (Object json : prefs.getAll().values()) {
            notes.add(gson.fromJson(String.valueOf(json), Note.class));
        }
        return notes;
    }

    public void clear() {
        // commit writes synchronously, so the file is already empty when clear returns.
        prefs.edit().clear().commit();
    }
}
