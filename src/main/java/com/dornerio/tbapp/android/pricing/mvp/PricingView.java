/*
 * Display operations that PricingPresenterImpl drives: loading, content and error states, header
 * texts, the pass list, pass expiry, the referral option and dialog, and coupon feedback.
 */
package com.dornerio.tbapp.android.pricing.mvp;

import com.dornerio.tbapp.models.events.EventGsonReferralsResponse;
import com.dornerio.tbapp.models.misc.Student;

import java.util.ArrayList;

public interface PricingView {
    void setupToolbar();

    void showReferralOption();

    void onCouponApplied();

    void attachPresenter(PricingPresenter presenter);

    void hideReferralOption(boolean hide);

    void onPassPositionChanged(int position);

    void showPassExpiry(Student.TBPassMeta tbpassMeta);

    void setHeader(String headerText);

    void setSubHeader(String subHeaderText);

    void showServerError();

    void showToast(String message);

    void showContent();

    void requestMobileVerification();

    /**
     * The list mixes TBPass and CodPass objects, so the view must handle both types.
     */
    void showPasses(ArrayList<Object> passes);

    void dismissLoadingDialog();

    void showReferralDialog();

    void closeDialog();

    void showNetworkError();

    void showLoading(boolean verifyMobile);

    void showReferralText(EventGsonReferralsResponse referralPromoCode);
}
