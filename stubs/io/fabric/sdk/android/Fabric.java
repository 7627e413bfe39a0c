/*
 * Stand-in for Fabric's kit loader, which no registry serves. The kits it is given send
 * nothing anywhere, so there is nothing to start.
 */
package io.fabric.sdk.android;

import android.content.Context;

import com.crashlytics.android.Crashlytics;

public final class Fabric {

    private Fabric() {
    }

    /**
     * Returns nothing and starts no kit, unlike Fabric, whose with starts the kits and returns the
     * Fabric instance.
     */
    public static void with(Context context, Crashlytics... kits) {
    }
}
