/*
 * Writes analytics events to the device log under one tag and remembers the last tracked screen.
 * Events are logged either with their property map's toString or as Gson JSON, and the screen
 * calls also store the event's "screen" property. init starts WebEngage when that service is asked
 * for.
 */
package com.dornerio.tbapp.analytics;

import android.content.Context;
import android.util.Log;

import com.dornerio.tbapp.analytics.analytics_events.AnalyticsEvent;
import com.dornerio.tbapp.analytics.analytics_events.ScreenVisitEvent;
import com.google.gson.Gson;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

/** The app's analytics: events go to the device log. */
public class Analytics {

    private static final String TAG = "Analytics";
    /**
     * The three screen-name getters all return this value. Only trackScreenView writes it, and it
     * starts as an empty string.
     */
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
        // String.valueOf turns a missing or null "screen" into the text "null".
        currentScreenName = String.valueOf(event.getProperties().get("screen"));
        track(event, context);
    }

    public static void track(AnalyticsEvent event, Context context) {
        Log.d(TAG, event.getName() + " " + new Gson().toJson(event.getProperties()));
    }

    /**
     * Overloads are picked by the argument's static type, so an AnalyticsEvent held in an Object
     * variable lands here and is logged by its toString.
     */
    public static void trackEvent(Object event, Context context) {
        Log.d(TAG, String.valueOf(event));
    }

    /** Records the screen as the current one and logs the visit. */
    public static void trackScreen(ScreenVisitEvent event, Context context) {
        // This writes AnalyticsScreenTracker's field, not currentScreenName, so
        // getCurrentScreenName doesn't see screens tracked here.
        AnalyticsScreenTracker.currentScreen = String.valueOf(event.getProperties().get("screen"));
        logEvent(event, context);
    }

    /** Sends what the service has queued; the log keeps nothing back. */
    public static void flush(ServicesName service, Context context) {
        Log.d(TAG, "flush " + service);
    }

    /** Now, as "yyyy-MM-dd HH:mm:ss". */
    public static String getCurrentTimestamp() {
        // Builds a new formatter on each call and uses the device's default time zone; Locale.US
        // keeps the digits ASCII.
        return new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.US).format(new Date());
    }

    /** The outside services that analytics starts. */
    public enum ServicesName {
        WEB_ENGAGE
    }

    public static void init(ServicesName service, Context context, android.content.pm.PackageManager packageManager) {
        if (service == ServicesName.WEB_ENGAGE) {
            com.webengage.sdk.android.WebEngage.engage(context);
        }
    }
}
