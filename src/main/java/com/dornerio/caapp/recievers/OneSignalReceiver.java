/*
 * Handles incoming OneSignal push broadcasts whose "custom" JSON carries an action object under
 * "a". If this build falls within the optional oldestBuild/newestBuild bounds, the action's "type"
 * picks a handler. The handler can refresh one day's notifications, write a single
 * SharedPreferences value, or clear a whole preferences file. Every parsing or lookup error is
 * caught and logged, so a bad payload never propagates out of onReceive.
 */
package com.dornerio.caapp.recievers;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.support.v4.content.WakefulBroadcastReceiver;
import android.util.Log;

import com.crashlytics.android.Crashlytics;
import com.dornerio.caapp.helpers.NotificationCallback;
import com.dornerio.caapp.helpers.NotificationScheduler;
import com.dornerio.caapp.utils.DateUtils;

import java.util.Date;

import org.json.JSONException;
import org.json.JSONObject;

public class OneSignalReceiver extends WakefulBroadcastReceiver {

    @Override
    public void onReceive(Context context, Intent intent) {
        // A missing "data" bundle or "custom" string makes the calls below throw. The Throwable
        // catch at the end absorbs this.
        Bundle bundle = intent.getBundleExtra("data");
        try {
            Log.e("OneSignalExample", "NotificationTable title: " + bundle.getString("title"));
            Log.e("OneSignalExample", "Is Your App Active: " + bundle.getBoolean("isActive"));
            Log.e("OneSignalExample", "data additionalData: " + bundle.getString("custom"));
            JSONObject data = new JSONObject(bundle.getString("custom"));
            if (data.has("a")) {
                JSONObject jsonActionData = data.getJSONObject("a");
                // Only act when this build (14302) lies within the requested build range
                if (!jsonActionData.has("oldestBuild") || 14302 >= jsonActionData.getInt("oldestBuild")) {
                    if (!jsonActionData.has("newestBuild") || 14302 <= jsonActionData.getInt("newestBuild")) {
                        if (jsonActionData.has("type")) {
                            // Types other than the three listed are ignored silently.
                            switch (jsonActionData.getString("type")) {
                                case "dayrefresh":
                                    handleDayRefresh(context, jsonActionData);
                                    break;
                                case "sprefresh":
                                    handleSharedPrefsUpdate(context, jsonActionData);
                                    break;
                                case "spdelete":
                                    handleSharedPrefsDelete(context, jsonActionData);
                                    break;
                            }
                        }
                    }
                }
            }

        } catch (Throwable t) {
            Crashlytics.logException(t);
            t.printStackTrace();
        }
    }

    /**
     * Requires a "date" string. If DateUtils cannot parse it and returns null, nothing is
     * scheduled.
     */
    public void handleDayRefresh(Context context, JSONObject jsonActionData) throws JSONException {
        if (jsonActionData.has("date")) {
            Date date = DateUtils.parseDate(jsonActionData.getString("date"));
            if (date != null)
            {
                NotificationScheduler notificationScheduler = new NotificationScheduler();
                notificationScheduler.refreshDay(context, date, true, true, new NotificationCallback(), false);
            }
        }
    }

    /**
     * All four keys must be present, or nothing is written. The "value" must convert to the type
     * named by "keytype", or the getter throws JSONException.
     */
    public void handleSharedPrefsUpdate(Context context, JSONObject jsonActionData) throws JSONException {
        if (jsonActionData.has("filename") && jsonActionData.has("keyname") && jsonActionData.has("keytype") && jsonActionData.has("value")) {
            String keyType = jsonActionData.getString("keytype");
            String keyName = jsonActionData.getString("keyname");
            // The target file is named by the payload, so any preferences file in the app can be
            // written.
            SharedPreferences prefs = context.getSharedPreferences(jsonActionData.getString("filename"), Context.MODE_PRIVATE);
            SharedPreferences.Editor editor = prefs.edit();
            // An unrecognised keytype leaves the editor empty, so the apply below changes nothing.
            switch (keyType) {
                case "boolean":
                    editor.putBoolean(keyName, jsonActionData.getBoolean("value"));
                    break;
                case "int":
                    editor.putInt(keyName, jsonActionData.getInt("value"));
                    break;
                case "long":
                    editor.putLong(keyName, jsonActionData.getLong("value"));
                    break;
                case "float":
                    // JSON has no float type, so the value is read as a double and narrowed, which
                    // may lose precision.
                    editor.putFloat(keyName, (float)jsonActionData.getDouble("value"));
                    break;
                case "string":
                    editor.putString(keyName, jsonActionData.getString("value"));
                    break;
            }
            // apply() commits asynchronously, so the write may not be on disk when onReceive
            // returns.
            editor.apply();
        }
    }

    /**
     * Clears every key in the named file, not a single entry.
     */
    public void handleSharedPrefsDelete(Context context, JSONObject jsonActionData) throws JSONException {
        if (jsonActionData.has("filename")) {
            SharedPreferences prefs = context.getSharedPreferences(jsonActionData.getString("filename"), Context.MODE_PRIVATE);
            SharedPreferences.Editor editor = prefs.edit();
            editor.clear();
            editor.apply();
        }
    }
}
