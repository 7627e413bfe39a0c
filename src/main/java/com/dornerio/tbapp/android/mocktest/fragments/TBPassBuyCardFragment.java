/*
 * Shows one purchasable pass card and redraws it when a coupon result arrives on the EventBus.
 * onCreateView builds the billing client and presenter and reads the pass from the arguments. It
 * then adds the card and registers for events, and onDestroyView unregisters. A coupon event goes
 * through onEventMainThread and handleCouponEvent to applyCoupon, which rewrites the pass prices
 * before the card is rebuilt. Each outcome is reported as a CouponMessageEvent. Tapping the card
 * sends the tagged pass to presenter.purchasePass.
 */
package com.dornerio.tbapp.android.mocktest.fragments;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.dornerio.tbapp.R;
import com.dornerio.tbapp.android.DashboardActivity;
import com.dornerio.tbapp.android.common.cards.PassCardHelper;
import com.dornerio.tbapp.android.coupon.events.CouponEvent;
import com.dornerio.tbapp.android.payment.billing.BillingActivityHelper;
import com.dornerio.tbapp.android.payment.billing.BillingClient;
import com.dornerio.tbapp.android.payment.billing.BillingPresenter;
import com.dornerio.tbapp.android.payment.billing.BillingPresenterImpl;
import com.dornerio.tbapp.android.payment.billing.BillingView;
import com.dornerio.tbapp.android.payment.events.CouponMessageEvent;
import com.dornerio.tbapp.base.BaseFragment;
import com.dornerio.tbapp.general.Common;
import com.dornerio.tbapp.models.coupon.CouponCodeResponse;
import com.dornerio.tbapp.models.coupon.CouponData;
import com.dornerio.tbapp.models.passes.TBPass;

import de.greenrobot.event.EventBus;

public class TBPassBuyCardFragment extends BaseFragment implements BillingView {

    /**
     * Set only from the "tb_pass" argument; it stays null when that argument is missing or of
     * another type, so coupon handling checks it.
     */
    public TBPass pass;

    @BindView(R.id.container)
    LinearLayout cardContainer;

    // helper
    private BillingClient paymentHelper;
    /**
     * Created in onCreateView, but setPresenter can replace it and also starts the replacement.
     */
    BillingPresenter presenter;


    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_tbpass_buycard, container, false);
        ButterKnife.bind(this, view);

        // A new client and presenter are built each time the view is created, so they never
        // outlive a view.
        paymentHelper = new BillingClient(getContext());
        presenter = new BillingPresenterImpl(getContext(), paymentHelper, this , new BillingActivityHelper(getActivity()));

        // Both the key and the TBPass type must match; otherwise no card is added and the
        // container stays empty.
        if (getArguments()!=null && getArguments().containsKey("tb_pass")) {
            if (getArguments().get("tb_pass") instanceof TBPass) {
                pass = (TBPass) getArguments().get("tb_pass");
                addPassCard();
            }
        }

        // Registered only after the view and pass are ready, because coupon events rebuild the
        // card; onDestroyView undoes this.
        EventBus.getDefault().register(this);

        return view;
    }


    /**
     * Appends a new card without removing old ones, so callers that redraw must clear the
     * container first.
     */
    private void addPassCard(){
        PassCardHelper cardHelper = new PassCardHelper(cardContainer);

        // set the callbacks
        cardHelper.bind(pass, view -> openPassDetails(view));

        cardContainer.addView(cardHelper.getView());
    }

    /**
     * EventBus calls this on the main thread. A "coupon_applied" event with success is handled,
     * and one without success reports the server message. "coupon_failed" reports the error
     * message, and any other type is ignored.
     */
    public void onEventMainThread(CouponEvent event){
        if(event.getType().equals("coupon_applied")) {
            if (event.getResponse().getSuccess()) {
                handleCouponEvent(event);
            } else {
                EventBus.getDefault().post(new CouponMessageEvent("coupon_success_unavailable", event.getResponse().getMessage()));
            }
        } else if(event.getType().equals("coupon_failed")){
            EventBus.getDefault().post(new CouponMessageEvent("coupon_failure", event.getError().getMessage()));
        }
    }

    private void handleCouponEvent(CouponEvent event){
        CouponCodeResponse couponCodeResponse = event.getResponse();

        if(couponCodeResponse.getSuccess()){
            boolean coupon_applied = false;
            // The first coupon entry whose id equals the pass id is applied and the loop stops.
            for (CouponData couponDataItem : couponCodeResponse.getCouponCodeDetails().getCouponData()) {
                if (pass != null && pass._id.equals(couponDataItem.getId())) {
                    // Prices are rewritten before the card is cleared and rebuilt, so the new card
                    // shows the discounted values.
                    applyCoupon(couponCodeResponse.getCouponCode(), couponDataItem.getCost());
                    clearCards();
                    addPassCard();
                    coupon_applied = true;
                    pass.setCouponCode(couponCodeResponse.getCouponCode());
                    break;
                }
            }

            // No entry matched this pass, so the coupon is reported as not applicable here.
            if (!coupon_applied) {
                EventBus.getDefault().post(new CouponMessageEvent("coupon_success_unavailable", getString(R.string.coupon_not_applicable_on_this_product)));
            } else {
                EventBus.getDefault().post(new CouponMessageEvent("coupon_success"));
            }
        } else {
            EventBus.getDefault().post(new CouponMessageEvent("coupon_success_unavailable", couponCodeResponse.getMessage()));
        }
    }

    /**
     * Uses the pass stored as the clicked view's tag, not the field; if the tag is not a TBPass,
     * the cast error is recorded and nothing is bought.
     */
    private void openPassDetails(View view){
        try {
            TBPass pass = (TBPass) view.getTag();
            presenter.purchasePass(pass, getActivity());
        } catch (ClassCastException e){
            Common.recordException(e);
        }
    }

    /**
     * Example: with cost 500 and a coupon cost of 400, costBeforeDiscount becomes 500 and
     * costAfterDiscount 400; cost itself is left unchanged.
     */
    private void applyCoupon(String couponCode, Integer costAfterDiscount){
        pass.couponApplied = Boolean.TRUE;
        pass.couponCode = couponCode;
        pass.costBeforeDiscount = pass.cost;
        pass.costAfterDiscount = costAfterDiscount;
    }

    private void clearCards(){
        cardContainer.removeAllViews();
    }

    @Override
    public void onDestroyView() {
        // Unregistered before the view goes away, so later coupon events cannot touch the removed
        // container.
        EventBus.getDefault().unregister(this);
        super.onDestroyView();
    }

    @Override
    public void onStop() {
        super.onStop();
        presenter.stop();
    }

    @Override
    public void setPresenter(BillingPresenter presenter) {
        this.presenter = presenter;
        this.presenter.start();
    }

    /**
     * Assumes the host activity is a DashboardActivity; any other host makes the cast throw.
     */
    @Override
    public void dismissDashboardDialog() {

        ((DashboardActivity)getActivity()).getDashboardDialog().dismiss();

    }

}
