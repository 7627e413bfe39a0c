package com.dornerio.tbapp.prefs;

import android.content.Context;
import android.content.SharedPreferences;

import com.dornerio.caapp.TBApplication;
import com.dornerio.tbapp.models.misc.TargetInfo;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.util.List;

/** The signed-in user's settings and state, kept in the app's shared preferences. */
public class UserPrefs {

    private static final String FILE = "user_prefs";
    private static final Gson gson = new Gson();

    private static SharedPreferences prefs() {
        return TBApplication.getInstance().getSharedPreferences(FILE, Context.MODE_PRIVATE);
    }

    /** The user's targets, or null before any are kept. */
    public static List<TargetInfo> getTargetInfos() {
        String json = prefs().getString("target_info_list", null);
        return json == null ? null : gson.fromJson(json, new TypeToken<List<TargetInfo>>() {
        }.getType());
    }
}
