package com.dornerio.tbapp.prefs;

import android.content.Context;
import android.content.SharedPreferences;

import com.dornerio.caapp.TBApplication;

/** The user's saved choices and state; some setters collect changes until saveChanges(). */
public class UserPrefs {

    private static final String PREFS_NAME = "user_prefs";
    private static SharedPreferences.Editor pending;

    private static SharedPreferences prefs() {
        return TBApplication.getInstance().getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE);
    }

    /** The key of the course the user has selected ("ssc" until one is chosen). */
    public static String getSelectedCourseKey() {
        return prefs().getString("selected_course_key", "ssc");
    }

    private static synchronized SharedPreferences.Editor editor() {
        if (pending == null) pending = prefs().edit();
        return pending;
    }

    public static synchronized void saveChanges() {
        if (pending != null) {
            pending.apply();
            pending = null;
        }
    }

    public static void setOnboardingCompleted(boolean completed) {
        editor().putBoolean("onboarding_completed", completed);
    }
}
