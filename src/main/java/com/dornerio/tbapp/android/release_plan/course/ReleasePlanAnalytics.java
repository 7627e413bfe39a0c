/*
 * Logs a screen visit event named "CourseReleasePlan" for the given course id through Analytics,
 * using the activity given at construction.
 */
package com.dornerio.tbapp.android.release_plan.course;

import android.app.Activity;

import com.dornerio.tbapp.analytics.Analytics;
import com.dornerio.tbapp.analytics.analytics_events.ScreenVisitEvent;

/** Logs the visit of a course's release plan. */
public class ReleasePlanAnalytics {

    private final Activity activity;

    public ReleasePlanAnalytics(Activity activity) {
        this.activity = activity;
    }

    public void logReleasePlanViewed(String courseId) {
        Analytics.logEvent(new ScreenVisitEvent("CourseReleasePlan", courseId, false), activity);
    }
}
