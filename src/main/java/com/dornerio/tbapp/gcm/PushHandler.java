/*
 * handle chooses each push's intent and channel and passes them to notify, which wraps the intent
 * in a PendingIntent for Common.showNotification; channel reads the channel's name and description
 * from string resources.
 */
package com.dornerio.tbapp.gcm;

import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;

import com.dornerio.tbapp.general.Common;

/** Shows one kind of "action" push as a notification that opens the app's screen for it. */
public abstract class PushHandler {

    public abstract void handle(Context context, String extraData, String title, String message);

    /** The push's title heads the notification and its message is the text; a tap opens the intent. */
    protected static void notify(Context context, Intent intent, String title, String message, NotificationChannelInfo channel) {
        // The channel id is also the request code, so each channel has its own PendingIntent,
        // updated in place by later pushes; NEW_TASK lets a non-Activity context start it.
        PendingIntent pendingIntent = PendingIntent.getActivity(context, channel.getId(),
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK),
                PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_IMMUTABLE);
        Common.showNotification(context, message, title, pendingIntent, null, channel.getId(), channel);
    }

    protected static NotificationChannelInfo channel(Context context, int id, int name, int description) {
        return new NotificationChannelInfo(id, context.getString(name), context.getString(description),
                android.app.NotificationManager.IMPORTANCE_HIGH);
    }
}
