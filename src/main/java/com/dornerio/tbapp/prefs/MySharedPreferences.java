/*
 * Static pass-throughs to UserPrefs; only getName changes the value, turning a missing name into
 * "".
 */
package com.dornerio.tbapp.prefs;

/** Reads of the student's settings, through UserPrefs. */
public final class MySharedPreferences {

    private MySharedPreferences() {
    }

    public static String getName() {
        String name = UserPrefs.getName();
        return name == null ? "" : name;
    }

    /** The target the student has selected, or null. */
    public static String getCurrentTargetId() {
        return UserPrefs.getSelectedTargetId();
    }

    /** The specific exam chosen under the exam or target, or "". */
    public static String getSpecExam(String examKey) {
        // The key is the same exam key that UserPrefs.setSpecificExam stores under.
        return UserPrefs.getSpecificExam(examKey);
    }
}
