/*
 * Stand-in for the WebEngage SDK (user engagement and its push messages), which no registry
 * serves: the members the app calls, in plain form. What the app hands it (its start, the
 * pushes WebEngage sent and the device's push registration id) goes to the device log.
 */
package com.webengage.sdk.android;

import android.content.Context;
import android.util.Log;

import java.util.Map;

public class WebEngage {

    private static final String TAG = "WebEngage";
    private static final WebEngage instance = new WebEngage();

    public static void engage(Context context) {
        Log.i(TAG, "engaged: " + context.getPackageName());
    }

    public static WebEngage get() {
        return instance;
    }

    public void receive(Map<String, String> data) {
        Log.i(TAG, "push received: " + data);
    }

    public void setRegistrationID(String registrationId) {
        Log.i(TAG, "registration id: " + registrationId);
    }
}
