/*
 * Posts a general push on channel 3, with its title and message, as a notification whose tap opens
 * DashboardActivity; extraData is not used.
 */
package com.dornerio.tbapp.gcm.handlers;

import android.content.Context;
import android.content.Intent;

import com.dornerio.tbapp.R;
import com.dornerio.tbapp.android.DashboardActivity;
import com.dornerio.tbapp.gcm.PushHandler;

/** A general message: the notification opens the home screen. */
public class GeneralPushHandler extends PushHandler {

    @Override
    public void handle(Context context, String extraData, String title, String message) {
        notify(context, new Intent(context, DashboardActivity.class), title, message,
                channel(context, 3, R.string.push_channel_general, R.string.push_channel_general_description));
    }
}
