package com.dornerio.tbapp.prefs;

import android.content.Context;
import android.content.SharedPreferences;

import com.dornerio.caapp.TBApplication;

/** Reads of the student's settings, from the same preferences as UserPrefs. */
public final class MySharedPreferences {

    private MySharedPreferences() {
    }

    private static SharedPreferences prefs() {
        return TBApplication.getInstance().getSharedPreferences("user_prefs", Context.MODE_PRIVATE);
    }

    public static String getName() {
        return prefs().getString("name", "");
    }

    /** The target the student has selected, or null. */
    public static String getCurrentTargetId() {
        return prefs().getString("selected_target_id", null);
    }

    /** The specific exam chosen under the exam or target, or "". */
    public static String getSpecExam(String examKey) {
        return prefs().getString("specific_exam_" + examKey, "");
    }
}
