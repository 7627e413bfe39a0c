/*
 * Connects ProductView to ProductDataSource and ProductAnalytics with the same start and stop flow
 * as the course presenter. Unlike that presenter, it never falls back to exams: only categories
 * are shown, even when the list is empty.
 */
package com.dornerio.tbapp.android.release_plan.product;

import com.dornerio.tbapp.models.release_plan.ReleasePlan;
import com.dornerio.tbapp.volley.ApiCallback;

/** Loads the release plan of a product or a list of tests and hands its categories to the view. */
public class ProductPresenterImpl implements ProductPresenter {

    private final ProductView view;
    private final ProductDataSource dataSource;
    private final ProductAnalytics analytics;
    private boolean stopped;

    public ProductPresenterImpl(ProductView view, ProductDataSource dataSource, ProductAnalytics analytics) {
        this.view = view;
        this.dataSource = dataSource;
        this.analytics = analytics;
        view.setPresenter(this);
    }

    @Override
    public void start() {
        // Cleared so that a restart after stop shows its result, while stop turns later replies
        // into no-ops.
        stopped = false;
        analytics.logReleasePlanViewed(dataSource.getProductName());
        dataSource.fetchReleasePlan(new ApiCallback<ReleasePlan>() {
            @Override
            public void onSuccess(ReleasePlan plan) {
                if (stopped || plan == null) return;
                view.showTitle(plan.title);
                // A plan without categories shows only its title.
                if (plan.categories != null) view.showCategories(plan.categories);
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
