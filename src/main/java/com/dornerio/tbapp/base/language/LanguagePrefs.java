package com.dornerio.tbapp.base.language;

import android.content.Context;

import com.dornerio.caapp.TBApplication;

/** The language the student chose for the app. */
public final class LanguagePrefs {

    private LanguagePrefs() {
    }

    /** "English", "Hindi", ... or "" when none was chosen. */
    public static String getAppLanguage() {
        return TBApplication.getInstance().getSharedPreferences("language_prefs", Context.MODE_PRIVATE)
                .getString("app_language", "");
    }
}
