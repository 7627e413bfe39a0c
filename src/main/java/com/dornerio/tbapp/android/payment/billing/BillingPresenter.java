/*
 * In BillingPresenterImpl, stop makes order replies that arrive afterwards be ignored, and start
 * lifts that.
 */
package com.dornerio.tbapp.android.payment.billing;

import android.app.Activity;

import com.dornerio.tbapp.models.passes.TBPass;

public interface BillingPresenter {
    void start();

    void stop();

    /** Creates the pass's order on the server and takes it to the payment step. */
    void purchasePass(TBPass pass, Activity activity);
}
