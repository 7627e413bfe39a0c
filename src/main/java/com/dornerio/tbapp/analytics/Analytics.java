package com.dornerio.tbapp.analytics;

import android.content.Context;
import android.util.Log;

import com.dornerio.tbapp.analytics.analytics_events.AnalyticsEvent;
import com.dornerio.tbapp.analytics.analytics_events.ScreenVisitEvent;
import com.google.gson.Gson;

/** The app's analytics: events go to the device log, which stands in for the analytics services. */
public class Analytics {

    private static final String TAG = "Analytics";
    private static String currentScreenName = "";

    public static void logEvent(AnalyticsEvent event, Context context) {
        Log.d(TAG, event.getName() + " " + event.getProperties());
    }

    public static void trackEvent(AnalyticsEvent event, Context context) {
        logEvent(event, context);
    }

    public static String getCurrentScreenName() {
        return currentScreenName;
    }

    public static String getCurrentScreen() {
        return currentScreenName;
    }

    public static String getScreenName() {
        return currentScreenName;
    }

    /** Logs the visit and makes its screen the current one. */
    public static void trackScreenView(ScreenVisitEvent event, Context context) {
        currentScreenName = String.valueOf(event.getProperties().get("screen"));
        track(event, context);
    }

    public static void track(AnalyticsEvent event, Context context) {
        Log.d(TAG, event.getName() + " " + new Gson().toJson(event.getProperties()));
    }
}
