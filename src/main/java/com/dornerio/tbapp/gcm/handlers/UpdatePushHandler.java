package com.dornerio.tbapp.gcm.handlers;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;

import com.dornerio.tbapp.R;
import com.dornerio.tbapp.gcm.PushHandler;

/** A new version of the app: the notification opens its store page, as Common.openPlayStore does. */
public class UpdatePushHandler extends PushHandler {

    @Override
    public void handle(Context context, String extraData, String title, String message) {
        Intent store = new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=" + context.getPackageName()));
        notify(context, store, title, message,
                channel(context, 4, R.string.push_channel_updates, R.string.push_channel_updates_description));
    }
}
