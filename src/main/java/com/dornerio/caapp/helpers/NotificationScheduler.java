/*
 * Posts one EventGetDataForDate on the default EventBus with the day and the three flags, then
 * tells the callback. The callback runs as soon as the event is posted and does not wait for any
 * data.
 */
package com.dornerio.caapp.helpers;

import android.content.Context;

import com.dornerio.caapp.events.EventGetDataForDate;

import java.util.Date;

import de.greenrobot.event.EventBus;

/** Asks for a day's notes and questions again, as the day's screens ask for them. */
public class NotificationScheduler {

    public void refreshDay(Context context, Date date, boolean getNotes, boolean getQuestions,
            NotificationCallback callback, boolean forceNetworkCall) {
        EventBus.getDefault().post(new EventGetDataForDate(date, getNotes, getQuestions, forceNetworkCall));
        callback.onRefreshRequested(date);
    }
}
