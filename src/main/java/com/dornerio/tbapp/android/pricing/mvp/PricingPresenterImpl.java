/*
 * Drives the pricing screen between PricingView, PricingDataSource and PricingRouter. start sets
 * up the toolbar and loads the passes. A successful load fills the shared passes list, shows it
 * and then asks for the referral offer. Verification and an applied referral code reload
 * everything, while a coupon reprices entries of the same list in place. The active flag, set by
 * the view, turns every late server reply into a no-op.
 */
package com.dornerio.tbapp.android.pricing.mvp;

import android.app.Activity;

import com.dornerio.tbapp.android.payment.billing.BillingPresenter;
import com.dornerio.tbapp.android.payment.billing.BillingView;
import com.dornerio.tbapp.models.coupon.CouponCodeResponse;
import com.dornerio.tbapp.models.coupon.CouponData;
import com.dornerio.tbapp.models.events.EventGsonReferralsResponse;
import com.dornerio.tbapp.models.passes.TBPass;
import com.dornerio.tbapp.volley.ApiCallback;

import java.util.ArrayList;

/** Loads the passes on sale and the referral offer, reprices them by coupon and buys the chosen one. */
public class PricingPresenterImpl implements PricingPresenter, BillingView {

    private final PricingView view;
    private final PricingDataSource dataSource;
    private final PricingRouter router;
    /**
     * Holds TBPass and CodPass entries together, in that order; applyCoupon edits the TBPass
     * entries of this same list.
     */
    private final ArrayList<Object> passes = new ArrayList<>();
    /**
     * Starts true so the first load shows; while it is false, every callback below returns before
     * touching the view.
     */
    private boolean active = true;

    public PricingPresenterImpl(PricingView view, PricingDataSource dataSource, PricingRouter router, Activity activity, String passType) {
        this.view = view;
        this.dataSource = dataSource;
        this.router = router;
        view.attachPresenter(this);
    }

    @Override
    public void start() {
        view.setupToolbar();
        load();
    }

    private void load() {
        view.showLoading(false);
        dataSource.loadPasses(new ApiCallback<PricingDataSource.PricingResponse>() {
            @Override
            public void onSuccess(PricingDataSource.PricingResponse result) {
                if (!active) return;
                if (result == null || !result.success || result.data == null) {
                    view.showServerError();
                    return;
                }
                view.setHeader(result.data.header);
                view.setSubHeader(result.data.subHeader);
                // Cleared before refilling because load runs again after verification and referral
                // codes; without it, entries would repeat.
                passes.clear();
                if (result.data.passes != null) passes.addAll(result.data.passes);
                if (result.data.codPasses != null) passes.addAll(result.data.codPasses);
                view.showPasses(passes);
                if (result.data.passMeta != null) view.showPassExpiry(result.data.passMeta);
                view.showContent();
                // The referral offer is requested only after the passes load; a failed pass load
                // never asks for it.
                loadReferral();
            }

            @Override
            public void onError(int statusCode, String errorMessage) {
                if (!active) return;
                // A status of 0 is taken as no response and shown as a network error; any other
                // status, such as 500, is shown as a server error.
                if (statusCode == 0) view.showNetworkError();
                else view.showServerError();
            }
        });
    }

    private void loadReferral() {
        dataSource.loadReferral(new ApiCallback<EventGsonReferralsResponse>() {
            @Override
            public void onSuccess(EventGsonReferralsResponse result) {
                if (!active) return;
                // When referral data is present, its text is shown; no data or an error shows the
                // code entry option instead.
                if (result != null && result.data != null) view.showReferralText(result);
                else view.showReferralOption();
            }

            @Override
            public void onError(int statusCode, String errorMessage) {
                if (active) view.showReferralOption();
            }
        });
    }

    @Override
    public void stop() {
    }

    @Override
    public void setActive(boolean active) {
        this.active = active;
    }

    @Override
    public void onPassSelected(TBPass pass) {
        router.buyPass(pass, this);
    }

    @Override
    public void onSubHeaderClicked() {
        view.requestMobileVerification();
    }

    @Override
    public void onVerificationDone() {
        load();
    }

    @Override
    public void onHaveReferralClicked() {
        view.showReferralDialog();
    }

    @Override
    public void onReferralCodeApplied() {
        // Hides the code entry option, then reloads the passes and the referral offer from the
        // server.
        view.hideReferralOption(true);
        load();
    }

    /** Each listed pass that the coupon names gets the coupon's cost; none named gives a message. */
    @Override
    public void applyCoupon(CouponCodeResponse coupon) {
        // Only TBPass entries whose _id matches a coupon item are repriced, and CodPass entries
        // are never touched. Example: items for ids A and C over passes A and B reprice A only,
        // which keeps its cost as costBeforeDiscount and takes the item's cost as
        // costAfterDiscount. An unsuccessful coupon, missing details or no matching id leaves the
        // list as it is and shows the coupon's message.
        boolean applied = false;
        if (coupon.getSuccess() && coupon.getCouponCodeDetails() != null) {
            for (CouponData data : coupon.getCouponCodeDetails().getCouponData()) {
                for (Object item : passes) {
                    if (item instanceof TBPass && data.getId().equals(((TBPass) item)._id)) {
                        TBPass pass = (TBPass) item;
                        pass.couponApplied = Boolean.TRUE;
                        pass.couponCode = coupon.getCouponCode();
                        pass.costBeforeDiscount = pass.cost;
                        pass.costAfterDiscount = data.getCost();
                        applied = true;
                    }
                }
            }
        }
        if (applied) {
            view.showPasses(passes);
            view.onCouponApplied();
        } else {
            view.showToast(coupon.getMessage());
        }
    }

    @Override
    public void setPresenter(BillingPresenter presenter) {
    }

    /** A paid purchase closes the pricing screen. */
    @Override
    public void dismissDashboardDialog() {
        // Billing calls this through the BillingView that this presenter implements, since
        // PricingRouter passes the presenter as that view.
        view.closeDialog();
    }
}
