/*
 * Posts a notice push on channel 2 as a notification whose tap opens NotificationActivity, using
 * the push's title and message; extraData is not used.
 */
package com.dornerio.tbapp.gcm.handlers;

import android.content.Context;
import android.content.Intent;

import com.dornerio.tbapp.R;
import com.dornerio.tbapp.android.ui.activities.notification.NotificationActivity;
import com.dornerio.tbapp.gcm.PushHandler;

/** A new notice for the user: the notification opens the notifications screen. */
public class NotificationPushHandler extends PushHandler {

    @Override
    public void handle(Context context, String extraData, String title, String message) {
        notify(context, new Intent(context, NotificationActivity.class), title, message,
                channel(context, 2, R.string.push_channel_notices, R.string.push_channel_notices_description));
    }
}
