package com.dornerio.tbapp.analytics;

import android.content.Context;
import android.util.Log;

/** Records the app's analytics events (to the device log: no analytics service is linked). */
public final class Analytics {

    private static String currentScreenName = "";

    private Analytics() {
    }

    /** The screen the user is on, as the screens name themselves ("" before any). */
    public static String getCurrentScreenName() {
        return currentScreenName;
    }

    public static void logEvent(Object event, Context context) {
        Log.i("Analytics", String.valueOf(event));
    }
}
