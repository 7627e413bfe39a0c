/*
 * Runs the app's start-up steps on the application object: Firebase first, then the shared Volley
 * queue, which the first getInstance call builds and starts. The private constructor keeps the
 * class static-only.
 */
package com.dornerio.caapp;

import android.app.Application;

import com.dornerio.caapp.network.VolleySingleton;

/** Start-up steps that TBApplication runs before it publishes its instance. */
final class AppInitializer {

    private AppInitializer() {
    }

    static void init(Application application) {
        // Firebase (Crashlytics) starts from the app's options in resources.
        com.google.firebase.FirebaseApp.initializeApp(application);
        // The shared request queue starts its dispatchers once, on the application context.
        VolleySingleton.getInstance(application);
    }
}
