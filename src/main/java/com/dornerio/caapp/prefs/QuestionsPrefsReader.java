/*
 * Reads one questions file of SharedPreferences, chosen by key, as a map of each entry's key to
 * its stored text, and can clear that file.
 */
package com.dornerio.caapp.prefs;

import android.content.Context;
import android.content.SharedPreferences;

import java.util.HashMap;
import java.util.Map;

/** A legacy questions file, "Ques" + key: each question's id to its JSON. */
public class QuestionsPrefsReader {

    private final SharedPreferences prefs;

    public QuestionsPrefsReader(Context context, String key) {
        prefs = context.getSharedPreferences("Ques" + key, Context.MODE_PRIVATE);
    }

    public HashMap<String, String> readQuestions() {
        HashMap<String, String> questions = new HashMap<>();
        for (Map.Entry<String, ?> entry : prefs.getAll().entrySet()) {
            // String.valueOf gives each value as text; the map is a fresh one, so changing it
            // leaves the file alone.
            questions.put(entry.getKey(), String.valueOf(entry.getValue()));
        }
        return questions;
    }

    public void clear() {
        prefs.edit().clear().commit();
    }
}
