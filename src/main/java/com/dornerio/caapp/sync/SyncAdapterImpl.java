/*
 * Runs the periodic sync by asking NotificationScheduler to refresh the day that contains the
 * moment of the sync. The adapter keeps no state of its own.
 */
package com.dornerio.caapp.sync;

import android.accounts.Account;
import android.content.AbstractThreadedSyncAdapter;
import android.content.ContentProviderClient;
import android.content.Context;
import android.content.SyncResult;
import android.os.Bundle;

import com.dornerio.caapp.helpers.NotificationCallback;
import com.dornerio.caapp.helpers.NotificationScheduler;

import java.util.Date;

/** A periodic sync refreshes today's notes and questions. */
public class SyncAdapterImpl extends AbstractThreadedSyncAdapter {

    public SyncAdapterImpl(Context context, boolean autoInitialize) {
        super(context, autoInitialize);
    }

    @Override
    public void onPerformSync(Account account, Bundle extras, String authority, ContentProviderClient provider,
            SyncResult syncResult) {
        // onPerformSync runs on the adapter's own background thread, so this work stays off the
        // main thread; nothing is written to syncResult.
        new NotificationScheduler().refreshDay(getContext(), new Date(), true, true, new NotificationCallback(), true);
    }
}
