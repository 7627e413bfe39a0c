/*
 * Shared loader for release plans, used by the course and product data sources. A plan cached in
 * the DataHolder under the request path is returned at once. Otherwise the plan is fetched, and
 * the response's data is stored under that path before the callback runs.
 */
package com.dornerio.tbapp.android.release_plan;

import com.android.volley.Request;
import com.dornerio.tbapp.android.common.data.DataHolder;
import com.dornerio.tbapp.models.release_plan.ReleasePlan;
import com.dornerio.tbapp.volley.ApiCallback;
import com.dornerio.tbapp.volley.RequestManager;

/** Fetches a release plan from the server, kept in the DataHolder by its path when one is given. */
public class ReleasePlanRequest {

    public static void fetch(String path, DataHolder dataHolder, ApiCallback<ReleasePlan> callback) {
        ReleasePlan cached = dataHolder == null ? null : dataHolder.<ReleasePlan>get(path);
        if (cached != null) {
            // A cache hit calls back synchronously, before fetch returns, while a network result
            // arrives later.
            callback.onSuccess(cached);
            return;
        }
        RequestManager.instance.send(Request.Method.GET, path, null, ReleasePlan.Response.class,
                new ApiCallback<ReleasePlan.Response>() {
                    @Override
                    public void onSuccess(ReleasePlan.Response response) {
                        // Only successful responses are stored; errors pass straight through, so
                        // the next call asks the server again.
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
