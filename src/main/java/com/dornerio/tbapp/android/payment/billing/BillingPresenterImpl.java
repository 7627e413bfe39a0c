/*
 * Runs a pass purchase in two steps. client.createOrder asks the server for an order, the reply
 * goes to activityHelper.pay, and a completed payment dismisses the view's dialog. The stopped
 * flag, set by stop and cleared by start or a new purchase, makes a reply that arrives while
 * stopped do nothing.
 */
package com.dornerio.tbapp.android.payment.billing;

import android.app.Activity;
import android.content.Context;

import com.dornerio.tbapp.models.passes.TBPass;
import com.dornerio.tbapp.volley.ApiCallback;

/** Buys a pass: the server creates the order, then the payment step takes it. */
public class BillingPresenterImpl implements BillingPresenter {

    private final BillingClient client;
    private final BillingView view;
    private final BillingActivityHelper activityHelper;
    private boolean stopped;

    public BillingPresenterImpl(Context context, BillingClient client, BillingView view, BillingActivityHelper activityHelper) {
        this.client = client;
        this.view = view;
        this.activityHelper = activityHelper;
    }

    @Override
    public void start() {
        stopped = false;
    }

    @Override
    public void stop() {
        stopped = true;
    }

    @Override
    public void purchasePass(TBPass pass, Activity activity) {
        // A new purchase clears the flag itself, so it works even when start was not called after
        // stop.
        stopped = false;
        client.createOrder(pass, new ApiCallback<BillingClient.OrderResponse>() {
            @Override
            public void onSuccess(BillingClient.OrderResponse result) {
                if (stopped) return;
                if (result == null || !result.success || result.data == null) {
                    // A null reply shows an empty message. A failed reply shows its message, or
                    // the text "null" when the message is missing, because String.valueOf turns
                    // null into that text.
                    activityHelper.showError(result == null ? "" : String.valueOf(result.message));
                } else if (activityHelper.pay(result.data, pass.title)) {
                    view.dismissDashboardDialog();
                }
            }

            @Override
            public void onError(int statusCode, String errorMessage) {
                if (!stopped) activityHelper.showError(errorMessage);
            }
        });
    }
}
