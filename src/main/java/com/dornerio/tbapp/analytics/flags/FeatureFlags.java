/*
 * Static feature checks that ask the AppRemoteConfig singleton on every call, so no value is
 * cached here.
 */
package com.dornerio.tbapp.analytics.flags;

import com.dornerio.tbapp.analytics.AppRemoteConfig;

/** Features switched on and off from remote config. */
public final class FeatureFlags {

    private FeatureFlags() {
    }

    public static boolean isIntercomEnabled() {
        return AppRemoteConfig.getInstance().getIntercomEnabled();
    }
}
