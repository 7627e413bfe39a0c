/*
 * Builds the release plan path either from a product bundle or from a list of tests, then loads it
 * through ReleasePlanRequest. Only the bundle constructor supplies a DataHolder, so plans built
 * from tests are fetched again on every call.
 */
package com.dornerio.tbapp.android.release_plan.product;

import android.app.Activity;
import android.text.TextUtils;

import com.dornerio.tbapp.android.common.data.DataHolder;
import com.dornerio.tbapp.android.release_plan.ReleasePlanRequest;
import com.dornerio.tbapp.models.misc.ProductBundle;
import com.dornerio.tbapp.models.misc.Test;
import com.dornerio.tbapp.models.release_plan.ReleasePlan;
import com.dornerio.tbapp.volley.ApiCallback;

import java.util.ArrayList;

/**
 * Fetches the release plan of a product bundle (kept in the DataHolder when given), or of a list
 * of tests.
 */
public class ProductDataSource {

    private final ProductBundle productBundle;
    private final DataHolder dataHolder;
    private final ArrayList<Test> tests;

    public ProductDataSource(Activity activity, ProductBundle productBundle, DataHolder dataHolder) {
        this.productBundle = productBundle;
        this.dataHolder = dataHolder;
        this.tests = null;
    }

    public ProductDataSource(Activity activity, ArrayList<Test> tests) {
        this.productBundle = null;
        this.dataHolder = null;
        this.tests = tests;
    }

    public String getProductName() {
        // Null for the tests constructor.
        return productBundle != null ? productBundle.name : null;
    }

    public void fetchReleasePlan(ApiCallback<ReleasePlan> callback) {
        String path;
        if (productBundle != null) {
            path = "api/v1/products/" + productBundle.id + "/release-plan";
        } else {
            ArrayList<String> ids = new ArrayList<>();
            if (tests != null) for (Test test : tests) ids.add(test.id);
            // Tests with ids "a" and "b" give "api/v1/tests/release-plan?ids=a,b"; no tests give
            // an empty ids value.
            path = "api/v1/tests/release-plan?ids=" + TextUtils.join(",", ids);
        }
        ReleasePlanRequest.fetch(path, dataHolder, callback);
    }
}
