package com.google.firebase.remoteconfig;

/**
 * Stand-in for Firebase Remote Config's settings (see FirebaseRemoteConfig): the stand-in fetches
 * nothing, so the settings hold nothing it reads.
 */
public class FirebaseRemoteConfigSettings {
}
