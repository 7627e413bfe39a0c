/*
 * Stand-in for Firebase Remote Config's settings (see FirebaseRemoteConfig): the stand-in fetches
 * nothing, so the settings hold nothing it reads.
 */
package com.google.firebase.remoteconfig;

public class FirebaseRemoteConfigSettings {
}
