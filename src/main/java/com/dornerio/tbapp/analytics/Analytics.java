package com.dornerio.tbapp.analytics;

import android.content.Context;
import android.util.Log;

import com.dornerio.tbapp.analytics.analytics_events.ScreenVisitEvent;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

/** The app's analytics: events go to the device log (no analytics service is built in). */
public final class Analytics {

    /** The analytics services that queue events. */
    public enum ServicesName {
        WEB_ENGAGE
    }

    private Analytics() {
    }

    public static void trackEvent(Object event, Context context) {
        Log.d("Analytics", String.valueOf(event));
    }

    /** Records the screen as the current one and logs the visit. */
    public static void trackScreen(ScreenVisitEvent event, Context context) {
        AnalyticsScreenTracker.currentScreen = event.screenName;
        Log.d("Analytics", "screen " + event.screenName);
    }

    /** Sends what the service has queued; the log keeps nothing back. */
    public static void flush(ServicesName service, Context context) {
        Log.d("Analytics", "flush " + service);
    }

    /** Now, as "yyyy-MM-dd HH:mm:ss". */
    public static String getCurrentTimestamp() {
        return new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.US).format(new Date());
    }
}
