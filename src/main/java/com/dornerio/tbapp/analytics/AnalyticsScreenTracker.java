/*
 * Holds the screen that Analytics.trackScreen last recorded; the field is package-private, so only
 * the analytics package writes it.
 */
package com.dornerio.tbapp.analytics;

/** The screen last tracked by Analytics.trackScreen. */
public final class AnalyticsScreenTracker {

    static String currentScreen = "";

    private AnalyticsScreenTracker() {
    }

    public static String getCurrentScreen() {
        return currentScreen;
    }
}
