package com.dornerio.tbapp.volley;

import android.content.Context;
import android.util.Log;

import com.android.volley.Request;
import com.google.gson.JsonObject;

/** The student's profile on the server. */
public class ProfileApi {

    /** Saves the course the student switched to as the profile's current course. */
    public void setCurrentCourse(Context context, String courseId) {
        JsonObject body = new JsonObject();
        body.addProperty("courseId", courseId);
        RequestManager.instance.send(Request.Method.POST, "api/v1/students/me/current-course", body.toString(),
                String.class, new ApiCallback<String>() {
                    @Override
                    public void onSuccess(String result) {
                    }

                    @Override
                    public void onError(int statusCode, String errorMessage) {
                        Log.w("ProfileApi", "current course not saved: " + errorMessage);
                    }
                });
    }
}
