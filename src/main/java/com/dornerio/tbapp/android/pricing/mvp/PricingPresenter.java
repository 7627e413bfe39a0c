/*
 * Actions the pricing view forwards to its presenter: lifecycle, pass selection, mobile
 * verification, referral and coupon events, all implemented by PricingPresenterImpl.
 */
package com.dornerio.tbapp.android.pricing.mvp;

import com.dornerio.tbapp.models.coupon.CouponCodeResponse;
import com.dornerio.tbapp.models.passes.TBPass;

public interface PricingPresenter {
    void start();

    void stop();

    void setActive(boolean active);

    void onPassSelected(TBPass pass);

    void onSubHeaderClicked();

    void onVerificationDone();

    void onHaveReferralClicked();

    void onReferralCodeApplied();

    void applyCoupon(CouponCodeResponse coupon);
}
