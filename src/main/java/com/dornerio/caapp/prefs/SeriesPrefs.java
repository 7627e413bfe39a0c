/*
 * Reads the single series file of SharedPreferences and returns each part in a plain shape. The
 * series object is split into per-question JSON, the two string sets are copied, and every
 * response array becomes a QuestionResponse list keyed by series. clear empties the whole file at
 * once.
 */
package com.dornerio.caapp.prefs;

import android.content.Context;
import android.content.SharedPreferences;

import com.dornerio.caapp.model.QuestionResponse;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Map;

/**
 * The legacy quiz series, "SeriesPrefs": "series" (the series' questions, a JSON object of qid to
 * question), "question_ids" (bookmarked questions), "live" (the series keys still open) and
 * "responses_" + series key (a JSON array of the responses).
 */
public class SeriesPrefs {

    private static final String RESPONSES = "responses_";

    private final SharedPreferences prefs;
    private final Gson gson = new Gson();

    public SeriesPrefs(Context context) {
        prefs = context.getSharedPreferences("SeriesPrefs", Context.MODE_PRIVATE);
    }

    public HashMap<String, String> getSeries() {
        // With no "series" entry the default "{}" yields an empty map. Each value parsed as Object
        // becomes Gson's generic map or list, and toJson turns it back into that question's JSON
        // text, where a whole number such as 3 comes back as 3.0.
        HashMap<String, Object> series = gson.fromJson(prefs.getString("series", "{}"),
                new TypeToken<HashMap<String, Object>>() {}.getType());
        HashMap<String, String> questions = new HashMap<>();
        for (Map.Entry<String, Object> question : series.entrySet()) {
            questions.put(question.getKey(), gson.toJson(question.getValue()));
        }
        return questions;
    }

    public HashSet<String> getQuestionIds() {
        // The set that getStringSet hands back must not be changed, so callers get a copy.
        return new HashSet<>(prefs.getStringSet("question_ids", new HashSet<>()));
    }

    public HashSet<String> getLiveKeys() {
        return new HashSet<>(prefs.getStringSet("live", new HashSet<>()));
    }

    public HashMap<String, ArrayList<QuestionResponse>> getResponses() {
        HashMap<String, ArrayList<QuestionResponse>> responses = new HashMap<>();
        for (Map.Entry<String, ?> entry : prefs.getAll().entrySet()) {
            // Only keys with the prefix are responses, so "series", "question_ids" and "live" are
            // skipped; for "responses_abc" the map key is "abc".
            if (entry.getKey().startsWith(RESPONSES)) {
                responses.put(entry.getKey().substring(RESPONSES.length()), gson.fromJson(String.valueOf(entry.getValue()),
                        new TypeToken<ArrayList<QuestionResponse>>() {}.getType()));
            }
        }
        return responses;
    }

    public void clear() {
        prefs.edit().clear().commit();
    }
}
