package com.dornerio.tbapp.prefs;

import android.content.Context;
import android.content.SharedPreferences;

import com.dornerio.caapp.TBApplication;

import java.util.ArrayList;
import java.util.Collections;

/** The user's saved choices and state. */
public class UserPrefs {

    private static final String PREFS_NAME = "user_prefs";

    private static SharedPreferences prefs() {
        return TBApplication.getInstance().getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE);
    }

    /** The key of the course the user has selected ("ssc" until one is chosen). */
    public static String getSelectedCourseKey() {
        return prefs().getString("selected_course_key", "ssc");
    }

    public static String getSelectedCourseId() {
        return prefs().getString("selected_course_id", "");
    }

    public static void setSelectedCourseId(String courseId) {
        prefs().edit().putString("selected_course_id", courseId).apply();
    }

    /** The ids of the courses the student follows, sorted. */
    public static ArrayList<String> getCourseIds() {
        ArrayList<String> ids = new ArrayList<>(prefs().getStringSet("course_ids", Collections.<String>emptySet()));
        Collections.sort(ids);
        return ids;
    }
}
