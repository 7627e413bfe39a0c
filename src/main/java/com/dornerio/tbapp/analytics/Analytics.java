package com.dornerio.tbapp.analytics;

import android.content.Context;
import android.util.Log;

/** The app's analytics: events go to the device log (no analytics service is built in). */
public final class Analytics {

    private Analytics() {
    }

    public static void trackEvent(Object event, Context context) {
        Log.d("Analytics", String.valueOf(event));
    }
}
