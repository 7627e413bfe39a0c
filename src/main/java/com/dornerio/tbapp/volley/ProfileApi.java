package com.dornerio.tbapp.volley;

import android.app.Activity;

import com.android.volley.Request;
import com.dornerio.tbapp.models.events.EventGsonTBPass;
import com.dornerio.tbapp.models.students.StudentProfile;
import com.dornerio.tbapp.prefs.UserPrefs;

import de.greenrobot.event.EventBus;

/** The signed-in user's profile and pass, from the app's server. */
public class ProfileApi {

    /** Fetches the profile and keeps it in UserPrefs; a failure leaves the kept one. */
    public void fetchProfile(Activity activity) {
        RequestManager.instance.send(Request.Method.GET, "api/v1/students/me", null, StudentProfile.class,
                new ApiCallback<StudentProfile>() {
                    @Override
                    public void onSuccess(StudentProfile result) {
                        UserPrefs.saveProfile(result);
                    }

                    @Override
                    public void onError(int statusCode, String errorMessage) {
                    }
                });
    }

    /** Fetches the user's pass; the answer goes to the callback and on the event bus. */
    public void fetchTbPass(Activity activity, ApiCallback<EventGsonTBPass> callback) {
        RequestManager.instance.send(Request.Method.GET, "api/v1/students/me/pass", null, EventGsonTBPass.class,
                new ApiCallback<EventGsonTBPass>() {
                    @Override
                    public void onSuccess(EventGsonTBPass result) {
                        callback.onSuccess(result);
                        EventBus.getDefault().post(result);
                    }

                    @Override
                    public void onError(int statusCode, String errorMessage) {
                        callback.onError(statusCode, errorMessage);
                    }
                });
    }
}
