/*
 * Stand-in for Fabric's kit loader, which no registry serves. Plain: it remembers the kits it was
 * given and reports whether it has been started; it sends nothing anywhere.
 */
package io.fabric.sdk.android;

import android.content.Context;

import com.crashlytics.android.Crashlytics;

import java.util.Arrays;
import java.util.List;

public final class Fabric {

    private static volatile List<Crashlytics> kits;

    private Fabric() {
    }

    public static void with(Context context, Crashlytics... started) {
        kits = Arrays.asList(started);
    }

    public static boolean isInitialized() {
        return kits != null;
    }
}
