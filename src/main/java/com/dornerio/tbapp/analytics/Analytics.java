package com.dornerio.tbapp.analytics;

import android.content.Context;
import android.util.Log;

import com.dornerio.tbapp.analytics.analytics_events.AnalyticsEvent;

/** The app's analytics: events go to the device log. */
public class Analytics {

    private static final String TAG = "Analytics";

    public static void logEvent(AnalyticsEvent event, Context context) {
        Log.d(TAG, event.getName() + " " + event.getProperties());
    }

    public static void trackEvent(AnalyticsEvent event, Context context) {
        logEvent(event, context);
    }
}
