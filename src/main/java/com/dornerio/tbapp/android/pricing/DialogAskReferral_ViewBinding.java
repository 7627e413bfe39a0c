/*
 * Connects DialogAskReferral's fields to its layout: the constructor looks up the code field and
 * the redeem button in the source view, assigns them to the target, and sets a debouncing click
 * listener on the button that calls redeemReferralCode. unbind reverses this by nulling the fields
 * and the listener, and it may run only once per binding.
 */
package com.dornerio.tbapp.android.pricing;

import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.dornerio.tbapp.R;

public class DialogAskReferral_ViewBinding implements Unbinder {
  private DialogAskReferral target;

  private View redeemButtonView;

  public DialogAskReferral_ViewBinding(DialogAskReferral target, View source) {
    this.target = target;

    target.redeemPromotionCode = Utils.findRequiredViewAsType(source, R.id.redeem_promotion_code, "field 'redeemPromotionCode'", EditText.class);
    View view;
    // The single lookup serves both the redeemButton field and the click handler, so one view
    // reference is stored and later used by unbind to drop the listener.
    view = Utils.findRequiredView(source, R.id.referral_redeem_button, "field 'redeemButton' and method 'redeemReferralCode'");
    target.redeemButton = Utils.castView(view, R.id.referral_redeem_button, "field 'redeemButton'", TextView.class);
    redeemButtonView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.redeemReferralCode();
      }
    });
  }

  @Override
  public void unbind() {
    DialogAskReferral target = this.target;
    // A cleared target marks the binding as already undone, so a second unbind throws instead of
    // silently doing nothing.
    if (target == null) {
      throw new IllegalStateException("Bindings already cleared.");
    }

    this.target = null;

    target.redeemPromotionCode = null;
    target.redeemButton = null;

    redeemButtonView.setOnClickListener(null);
    redeemButtonView = null;
  }
}
