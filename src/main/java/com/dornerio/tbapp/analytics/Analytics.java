package com.dornerio.tbapp.analytics;

import android.content.Context;
import android.util.Log;

import com.dornerio.tbapp.analytics.analytics_events.AnalyticsEvent;

/** The app's analytics: events go to the device log. */
public class Analytics {

    private static final String TAG = "Analytics";
    private static String currentScreenName = "";

    public static void logEvent(AnalyticsEvent event, Context context) {
        Log.d(TAG, event.getName() + " " + event.getProperties());
    }

    /** The screen the user is on, as the screens name themselves ("" before any). */
    public static String getCurrentScreenName() {
        return currentScreenName;
    }
}
