package com.dornerio.tbapp.prefs;

import android.content.Context;
import android.content.SharedPreferences;

import com.dornerio.caapp.TBApplication;

import java.util.ArrayList;
import java.util.Collections;

/** The student's settings, kept in the app's shared preferences. */
public final class UserPrefs {

    private static final String FILE = "user_prefs";
    private static final String SELECTED_COURSE_ID = "selected_course_id";
    private static final String COURSE_IDS = "course_ids";

    private UserPrefs() {
    }

    private static SharedPreferences prefs() {
        return TBApplication.getInstance().getSharedPreferences(FILE, Context.MODE_PRIVATE);
    }

    public static String getSelectedCourseId() {
        return prefs().getString(SELECTED_COURSE_ID, "");
    }

    public static void setSelectedCourseId(String courseId) {
        prefs().edit().putString(SELECTED_COURSE_ID, courseId).apply();
    }

    /** The ids of the courses the student follows, sorted. */
    public static ArrayList<String> getCourseIds() {
        ArrayList<String> ids = new ArrayList<>(prefs().getStringSet(COURSE_IDS, Collections.<String>emptySet()));
        Collections.sort(ids);
        return ids;
    }
}
