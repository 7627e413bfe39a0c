package com.dornerio.tbapp.prefs;

import android.content.Context;
import android.content.SharedPreferences;

import com.dornerio.caapp.TBApplication;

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
}
