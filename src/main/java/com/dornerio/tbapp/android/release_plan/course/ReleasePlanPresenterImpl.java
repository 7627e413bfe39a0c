/*
 * Connects ReleasePlanView to CourseDataSource and ReleasePlanAnalytics. start logs the visit,
 * then loads the plan. stop sets a flag so that a reply arriving later is ignored.
 */
package com.dornerio.tbapp.android.release_plan.course;

import android.content.Context;

import com.dornerio.tbapp.models.release_plan.ReleasePlan;
import com.dornerio.tbapp.volley.ApiCallback;

/**
 * Loads the course's release plan and hands it to the view: its categories when it has them,
 * else its exams.
 */
public class ReleasePlanPresenterImpl implements ReleasePlanPresenter {

    private final ReleasePlanView view;
    private final CourseDataSource dataSource;
    private final ReleasePlanAnalytics analytics;
    private boolean stopped;

    public ReleasePlanPresenterImpl(Context context, ReleasePlanView view, CourseDataSource dataSource,
                                    ReleasePlanAnalytics analytics) {
        this.view = view;
        this.dataSource = dataSource;
        this.analytics = analytics;
        view.setPresenter(this);
    }

    @Override
    public void start() {
        // Cleared so that a restart after stop shows its new result.
        stopped = false;
        analytics.logReleasePlanViewed(dataSource.getCourseId());
        dataSource.fetchReleasePlan(new ApiCallback<ReleasePlan>() {
            @Override
            public void onSuccess(ReleasePlan plan) {
                // A null plan leaves the view unchanged.
                if (stopped || plan == null) return;
                view.showTitle(plan.title);
                // Categories win when the list is non-empty; otherwise exams are shown, and with
                // neither only the title appears.
                if (plan.categories != null && !plan.categories.isEmpty()) {
                    view.showCategories(plan.categories, plan.productName);
                } else if (plan.exams != null) {
                    view.showExams(plan.exams);
                }
            }

            @Override
            public void onError(int statusCode, String errorMessage) {
            }
        });
    }

    @Override
    public void stop() {
        stopped = true;
    }
}
