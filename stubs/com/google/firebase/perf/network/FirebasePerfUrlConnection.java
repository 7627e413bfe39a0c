/*
 * Stand-in for Firebase Performance Monitoring (not served by the registry): instrument hands the
 * connection back unchanged, so requests run as they would without network tracing.
 */
package com.google.firebase.perf.network;

import java.net.URLConnection;

public final class FirebasePerfUrlConnection {

    private FirebasePerfUrlConnection() {
    }

    public static URLConnection instrument(URLConnection connection) {
        return connection;
    }
}
