/*
 * Reads the chosen language straight from UserPrefs and keeps no copy of its own.
 */
package com.dornerio.tbapp.base.language;

import com.dornerio.tbapp.prefs.UserPrefs;

/** The language the student chose for the app. */
public final class LanguagePrefs {

    private LanguagePrefs() {
    }

    /** "English", "Hindi", ... or "" when none was chosen. */
    public static String getAppLanguage() {
        return UserPrefs.getLanguage();
    }
}
