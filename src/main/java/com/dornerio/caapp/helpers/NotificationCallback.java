/*
 * Logs, at info level, that a day's data was asked for again; this is the only effect of the call.
 */
package com.dornerio.caapp.helpers;

import android.util.Log;

import java.util.Date;

/** Told when NotificationScheduler has asked for a day's data again. */
public class NotificationCallback {

    public void onRefreshRequested(Date date) {
        Log.i("NotificationScheduler", "day refresh requested: " + date);
    }
}
