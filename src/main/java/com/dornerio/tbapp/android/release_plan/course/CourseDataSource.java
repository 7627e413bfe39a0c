/*
 * Works out the release plan path for the user's selected course and loads it through
 * ReleasePlanRequest. The course id comes from CourseMap, using the selected course key stored in
 * UserPrefs.
 */
package com.dornerio.tbapp.android.release_plan.course;

import android.app.Activity;

import com.dornerio.tbapp.android.common.data.DataHolder;
import com.dornerio.tbapp.android.release_plan.ReleasePlanRequest;
import com.dornerio.tbapp.constants.Constants.CourseMap;
import com.dornerio.tbapp.models.release_plan.ReleasePlan;
import com.dornerio.tbapp.prefs.UserPrefs;
import com.dornerio.tbapp.volley.ApiCallback;

/** Fetches the release plan of the user's selected course, kept in the DataHolder when given. */
public class CourseDataSource {

    private final DataHolder dataHolder;

    public CourseDataSource(Activity activity, DataHolder dataHolder) {
        this.dataHolder = dataHolder;
    }

    public String getCourseId() {
        return CourseMap.courseId.get(UserPrefs.getSelectedCourseKey());
    }

    public void fetchReleasePlan(ApiCallback<ReleasePlan> callback) {
        // For course id "c1", the path is "api/v1/courses/c1/release-plan", and this path is also
        // the cache key.
        String path = "api/v1/courses/" + getCourseId() + "/release-plan";
        ReleasePlanRequest.fetch(path, dataHolder, callback);
    }
}
