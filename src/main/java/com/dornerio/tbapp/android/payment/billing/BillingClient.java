/*
 * Sends a pass order request. createOrder builds a JSON body with the pass id, adds the coupon
 * code only when one is set, and POSTs it to ORDERS_PATH through the shared RequestManager. The
 * reply is parsed as OrderResponse and handed to the callback.
 */
package com.dornerio.tbapp.android.payment.billing;

import android.content.Context;

import com.android.volley.Request;
import com.dornerio.tbapp.models.passes.PassOrder;
import com.dornerio.tbapp.models.passes.TBPass;
import com.dornerio.tbapp.volley.ApiCallback;
import com.dornerio.tbapp.volley.RequestManager;
import com.google.gson.JsonObject;

/** The server side of buying: it creates a pass order. */
public class BillingClient {

    public static final String ORDERS_PATH = "api/v1/passes/orders";


    public BillingClient(Context context) {
    }

    public void createOrder(TBPass pass, ApiCallback<OrderResponse> callback) {
        JsonObject body = new JsonObject();
        body.addProperty("passId", pass._id);
        if (pass.couponCode != null) body.addProperty("couponCode", pass.couponCode);
        RequestManager.instance.send(Request.Method.POST, ORDERS_PATH, body.toString(), OrderResponse.class, callback);
    }

    /**
     * BillingPresenterImpl goes on to payment only when success is true and data is non-null.
     */
    public static class OrderResponse {
        public boolean success;
        public String message;
        public PassOrder data;
    }
}
