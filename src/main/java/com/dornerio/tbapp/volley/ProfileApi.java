package com.dornerio.tbapp.volley;

import android.content.Context;
import android.util.Log;

import com.android.volley.Request;
import com.dornerio.tbapp.models.misc.LoadingInterface;
import com.google.gson.Gson;

import java.util.Map;

/** The student's profile on the server. */
public class ProfileApi {

    public static final String TB_LANG_KEY = "language";

    /** Sends the changed profile fields; loading is told when the call starts and ends. */
    public void updateProfile(Context context, Map<String, String> fields, LoadingInterface loading) {
        loading.startLoading("");
        RequestManager.instance.send(Request.Method.POST, "api/v1/students/me", new Gson().toJson(fields), String.class,
                new ApiCallback<String>() {
                    @Override
                    public void onSuccess(String result) {
                        loading.endLoading();
                    }

                    @Override
                    public void onError(int statusCode, String errorMessage) {
                        loading.endLoading();
                        Log.w("ProfileApi", "profile not updated: " + statusCode + " " + errorMessage);
                    }
                });
    }
}
