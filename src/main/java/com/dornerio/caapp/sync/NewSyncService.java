/*
 * Service whose single SyncAdapterImpl is static, built once under a lock, and shared by all
 * instances. onBind returns its binder, relying on onCreate having run first.
 */
package com.dornerio.caapp.sync;

import android.app.Service;
import android.content.Intent;
import android.os.IBinder;

public class NewSyncService extends Service {

    private static SyncAdapterImpl syncAdapter = null;

    private static final Object lock = new Object();

    @Override
    public void onCreate() {
        // The lock keeps concurrent onCreate calls from building two adapters.
        synchronized (lock) {

            if (syncAdapter == null) {
                syncAdapter = new SyncAdapterImpl(getApplicationContext(), true);
            }
        }
    }

    @Override
    public IBinder onBind(Intent intent) {
        return syncAdapter.getSyncAdapterBinder();
    }

}
