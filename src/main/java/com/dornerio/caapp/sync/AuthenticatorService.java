/*
 * Bound service that creates a SyncAuthenticator in onCreate and returns its binder from onBind.
 * This means the authenticator always exists before any client binds.
 */
package com.dornerio.caapp.sync;

import android.app.Service;
import android.content.Intent;
import android.os.IBinder;

public class AuthenticatorService extends Service {

	private SyncAuthenticator authenticator;

	@Override
	public void onCreate() {
		// Initialize a Authenticator
		authenticator = new SyncAuthenticator(this);
	}

	@Override
	public IBinder onBind(Intent intent) {
		// Get the IBinder from the Authenticator when the service is bound
		return authenticator.getIBinder();
	}

}
