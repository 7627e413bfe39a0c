/*
 * One shared instance records the ids of submitted live tests as a string set in its own
 * preferences file.
 */
package com.dornerio.tbapp.prefs;

import android.content.Context;
import android.content.SharedPreferences;

import java.util.HashSet;
import java.util.Set;

/** The live tests the student has submitted. */
public final class LiveTestPrefs {

    private static LiveTestPrefs instance;
    private final SharedPreferences prefs;

    private LiveTestPrefs(Context context) {
        prefs = context.getSharedPreferences("live_test_prefs", Context.MODE_PRIVATE);
    }

    public static synchronized LiveTestPrefs getInstance(Context context) {
        // Keeps the application context, so the long-lived instance holds no activity;
        // synchronized so that concurrent first calls build only one instance.
        if (instance == null) instance = new LiveTestPrefs(context.getApplicationContext());
        return instance;
    }

    public void addSubmittedTest(String testId) {
        // Copied before the change, then the whole set is written back.
        Set<String> ids = new HashSet<>(prefs.getStringSet("submitted_tests", new HashSet<>()));
        ids.add(testId);
        prefs.edit().putStringSet("submitted_tests", ids).apply();
    }
}
