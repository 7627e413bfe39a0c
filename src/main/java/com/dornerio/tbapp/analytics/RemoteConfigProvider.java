/*
 * Holds FirebaseRemoteConfig.getInstance(), fetched when this class is first initialized.
 */
package com.dornerio.tbapp.analytics;

import com.google.firebase.remoteconfig.FirebaseRemoteConfig;

/** Hands the app's remote config instance to AppRemoteConfig. */
public class RemoteConfigProvider {

    public static FirebaseRemoteConfig remoteConfig = FirebaseRemoteConfig.getInstance();
}
