/*
 * Records in the AppSettings preferences whether the move to the database has happened; apply
 * writes it in the background.
 */
package com.dornerio.caapp.prefs;

import android.content.Context;
import android.content.SharedPreferences;

/** The older version's app-wide settings. */
public class AppSettings {

    private final SharedPreferences prefs;

    public AppSettings(Context context) {
        prefs = context.getSharedPreferences("AppSettings", Context.MODE_PRIVATE);
    }

    public void setMovedToDatabase(boolean moved) {
        prefs.edit().putBoolean("moved_to_database", moved).apply();
    }
}
