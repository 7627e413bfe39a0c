package com.dornerio.tbapp.analytics;

import android.content.Context;
import android.util.Log;

import com.dornerio.tbapp.analytics.analytics_events.AnalyticsEvent;

/** Records the app's analytics events (to the device log: no analytics service is linked). */
public final class Analytics {

    private Analytics() {
    }

    public static void trackEvent(AnalyticsEvent event, Context context) {
        Log.i("Analytics", event.toString());
    }
}
