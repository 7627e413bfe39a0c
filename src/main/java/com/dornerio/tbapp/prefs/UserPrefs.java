package com.dornerio.tbapp.prefs;

import android.content.Context;
import android.content.SharedPreferences;

import com.dornerio.caapp.TBApplication;

import java.util.Date;

/** The student's settings, kept in the app's shared preferences. */
public final class UserPrefs {

    private static final String FILE = "user_prefs";

    private UserPrefs() {
    }

    private static SharedPreferences prefs() {
        return TBApplication.getInstance().getSharedPreferences(FILE, Context.MODE_PRIVATE);
    }

    public static String getUserId() {
        return prefs().getString("user_id", "");
    }

    public static String getMobileNumber() {
        return prefs().getString("mobile_number", "");
    }

    /** The exam the student prepares for now. */
    public static String getCurrentExamKey() {
        return prefs().getString("current_exam_key", "");
    }

    /** The specific exam chosen under an exam. */
    public static void setSpecificExam(String examKey, String specificExam) {
        prefs().edit().putString("specific_exam_" + examKey, specificExam).apply();
    }

    /** The language questions are shown in, English unless another was chosen. */
    public static String getQuestionLanguage() {
        return prefs().getString("question_language", "English");
    }

    /** When the student's pass ends, or null without a pass. */
    public static Date getPassExpiryDate() {
        long millis = prefs().getLong("pass_expiry_millis", 0L);
        return millis == 0L ? null : new Date(millis);
    }
}
