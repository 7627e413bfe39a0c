/*
 * Starts a purchase of a chosen pass from the hosting activity. Each call builds a fresh
 * BillingPresenterImpl around the host, so no billing object is kept between purchases, and
 * billing results go to the given BillingView.
 */
package com.dornerio.tbapp.android.pricing.mvp;

import com.dornerio.tbapp.android.payment.billing.BillingActivityHelper;
import com.dornerio.tbapp.android.payment.billing.BillingClient;
import com.dornerio.tbapp.android.payment.billing.BillingPresenterImpl;
import com.dornerio.tbapp.android.payment.billing.BillingView;
import com.dornerio.tbapp.base.ui.activities.BaseActivity;
import com.dornerio.tbapp.models.passes.TBPass;

/** Where the pricing screen goes: buying a pass goes through billing to the payment step. */
public class PricingRouter {

    private final BaseActivity host;

    public PricingRouter(BaseActivity host) {
        this.host = host;
    }

    public void buyPass(TBPass pass, BillingView view) {
        if (host == null) return;
        // With no host, nothing happens and the pass is not bought.
        new BillingPresenterImpl(host, new BillingClient(host), view, new BillingActivityHelper(host)).purchasePass(pass, host);
    }
}
