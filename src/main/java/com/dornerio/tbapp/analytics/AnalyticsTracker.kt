/*
 * Logs any event object as its simple class name followed by Gson's JSON of its fields. @JvmStatic
 * lets Java call both methods statically.
 */
package com.dornerio.tbapp.analytics

import android.content.Context
import android.util.Log
import com.google.gson.Gson

/** Sends the app's analytics events to the device log. */
object AnalyticsTracker {

    @JvmStatic
    fun track(event: Any, context: Context?) {
        Log.d("AnalyticsTracker", event.javaClass.simpleName + " " + Gson().toJson(event))
    }

    @JvmStatic
    fun trackEvent(event: Any, context: Context?) {
        track(event, context)
    }
}
