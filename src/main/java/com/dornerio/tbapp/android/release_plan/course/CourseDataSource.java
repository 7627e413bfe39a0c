package com.dornerio.tbapp.android.release_plan.course;

import android.app.Activity;

import com.android.volley.Request;
import com.dornerio.tbapp.android.common.data.DataHolder;
import com.dornerio.tbapp.constants.Constants.CourseMap;
import com.dornerio.tbapp.models.release_plan.ReleasePlan;
import com.dornerio.tbapp.prefs.UserPrefs;
import com.dornerio.tbapp.volley.ApiCallback;
import com.dornerio.tbapp.volley.RequestManager;

/** Fetches the release plan of the user's selected course, kept in the DataHolder when given. */
public class CourseDataSource {

    private final Activity activity;
    private final DataHolder dataHolder;

    public CourseDataSource(Activity activity, DataHolder dataHolder) {
        this.activity = activity;
        this.dataHolder = dataHolder;
    }

    public String getCourseId() {
        return CourseMap.courseId.get(UserPrefs.getSelectedCourseKey());
    }

    public void fetchReleasePlan(ApiCallback<ReleasePlan> callback) {
        String path = "api/v1/courses/" + getCourseId() + "/release-plan";
        ReleasePlan cached = dataHolder == null ? null : dataHolder.<ReleasePlan>get(path);
        if (cached != null) {
            callback.onSuccess(cached);
            return;
        }
        RequestManager.instance.send(Request.Method.GET, path, null, ReleasePlan.Response.class,
                new ApiCallback<ReleasePlan.Response>() {
                    @Override
                    public void onSuccess(ReleasePlan.Response response) {
                        if (dataHolder != null) dataHolder.put(path, response.data);
                        callback.onSuccess(response.data);
                    }

                    @Override
                    public void onError(int statusCode, String message) {
                        callback.onError(statusCode, message);
                    }
                });
    }
}
