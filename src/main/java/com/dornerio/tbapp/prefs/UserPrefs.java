package com.dornerio.tbapp.prefs;

import android.content.Context;
import android.content.SharedPreferences;

import com.dornerio.caapp.TBApplication;

/** The user's settings, kept in shared preferences; setters collect changes until saveChanges(). */
public final class UserPrefs {

    private static final String FILE = "user_prefs";
    private static SharedPreferences.Editor pending;

    private UserPrefs() {
    }

    private static SharedPreferences prefs() {
        return TBApplication.getInstance().getSharedPreferences(FILE, Context.MODE_PRIVATE);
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
