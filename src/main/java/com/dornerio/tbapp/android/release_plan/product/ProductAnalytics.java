/*
 * Logs a screen visit event named "ProductReleasePlan" with the product name through Analytics;
 * for a plan built from tests, that name is null.
 */
package com.dornerio.tbapp.android.release_plan.product;

import android.app.Activity;

import com.dornerio.tbapp.analytics.Analytics;
import com.dornerio.tbapp.analytics.analytics_events.ScreenVisitEvent;

/** Logs the visit of a product's release plan. */
public class ProductAnalytics {

    private final Activity activity;

    public ProductAnalytics(Activity activity) {
        this.activity = activity;
    }

    public void logReleasePlanViewed(String productName) {
        Analytics.logEvent(new ScreenVisitEvent("ProductReleasePlan", productName, false), activity);
    }
}
