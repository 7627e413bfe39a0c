/*
 * Holds the views of the coupon-applied dialog, found by id in the inflated root when the binding
 * is built, so the dialog code sets the animation and the texts through fields.
 */
package com.dornerio.tbapp.payment.databinding;

import android.view.View;
import android.widget.TextView;

import com.airbnb.lottie.LottieAnimationView;
import com.dornerio.tbapp.base.binding.HandWrittenBinding;
import com.dornerio.tbapp.payment.R;

/** The binding of layout coupon_applied_dialog (written by hand: no data-binding processor runs). */
public class CouponAppliedBinding extends HandWrittenBinding {

    public final LottieAnimationView animationView;
    public final TextView savingTv;
    public final TextView savingDetailsTv;
    public final TextView actionTv;

    public CouponAppliedBinding(View root) {
        super(root);
        animationView = root.findViewById(R.id.animation_view);
        savingTv = root.findViewById(R.id.saving_tv);
        savingDetailsTv = root.findViewById(R.id.saving_details_tv);
        actionTv = root.findViewById(R.id.action_tv);
        // Called after every field is assigned, with the same root that was passed to the base
        // class.
        setRootTag(root);
    }
}
