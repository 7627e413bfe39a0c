/*
 * Wraps one activity for the payment step and for error toasts. BillingPresenterImpl calls pay
 * once the server has created the order. pay first tries the payment gateway with the order's id
 * and amount. If that does not succeed, it falls back to the activity's payment launcher, or to a
 * toast when the activity has none.
 */
package com.dornerio.tbapp.android.payment.billing;

import android.app.Activity;
import android.widget.Toast;

import com.dornerio.tbapp.R;
import com.dornerio.tbapp.models.passes.PassOrder;
import com.dornerio.tbapp.models.payment.ToPurchaseModel;
import com.dornerio.tbapp.payment.BasePaymentActivity;

import paymentgateway.PaymentGateway;

/** The payment step of a pass order, on the screen that sells it. */
public class BillingActivityHelper {

    private final Activity activity;

    public BillingActivityHelper(Activity activity) {
        this.activity = activity;
    }

    /** Pays the order with the provider; true when paid. Unpaid, the user is told so. */
    public boolean pay(PassOrder order, String title) {
        if (PaymentGateway.pay(order.orderId, order.amount)) return true;
        // Only a BasePaymentActivity has the launcher, which gets the pass id, title and amount.
        // pay still returns false here, so the presenter does not dismiss its dialog.
        if (activity instanceof BasePaymentActivity) {
            ((BasePaymentActivity) activity).openAllPaymentIntentContract.launch(
                    new ToPurchaseModel(order.passId, title, order.amount));
        } else if (activity != null) {
            Toast.makeText(activity, R.string.payment_not_completed, Toast.LENGTH_SHORT).show();
        }
        return false;
    }

    public void showError(String message) {
        if (activity != null) Toast.makeText(activity, message, Toast.LENGTH_SHORT).show();
    }
}
