/*
 * Copies the pricing dialog's views from an inflated layout into its package-visible fields, and
 * clears those fields again on unbind. All lookups happen in the constructor, so the dialog's
 * fields are usable only from binding until unbind. A missing id or a wrong widget class stops
 * binding with an exception that names the field. No click listeners are attached here, so unbind
 * only has to drop references.
 */
package com.dornerio.tbapp.android.pricing;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.dornerio.tbapp.R;

public class PricingDialog_ViewBinding implements Unbinder {
  /**
   * Held only so unbind can reach the dialog; it becomes null in unbind, and that null is what
   * marks the binding as spent.
   */
  private PricingDialog target;

  public PricingDialog_ViewBinding(PricingDialog target, View source) {
    this.target = target;

    // findRequiredViewAsType both finds and casts. If the layout lacks the id or holds another
    // widget class, ButterKnife throws IllegalStateException quoting the field text, so the layout
    // and the field types must change together.
    target.toolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'toolbar'", Toolbar.class);
    target.header = Utils.findRequiredViewAsType(source, R.id.header, "field 'header'", TextView.class);
    target.subHeader = Utils.findRequiredViewAsType(source, R.id.subheader, "field 'subHeader'", TextView.class);
    target.subHeaderReferralText = Utils.findRequiredViewAsType(source, R.id.subheaderReferralText, "field 'subHeaderReferralText'", TextView.class);
    target.tbPasses = Utils.findRequiredViewAsType(source, R.id.passes, "field 'tbPasses'", LinearLayout.class);
    target.myPasses = Utils.findRequiredViewAsType(source, R.id.my_passes, "field 'myPasses'", LinearLayout.class);
    // This id, and the progress bar id further down, resolve through other packages' R classes, so
    // the layout must carry those exact ids. Plain findRequiredView leaves the field typed as a
    // bare View.
    target.containerView = Utils.findRequiredView(source, com.dornerio.caapp.R.id.container, "field 'containerView'");
    target.expiryView = Utils.findRequiredView(source, R.id.expiry, "field 'expiryView'");
    target.serverErrorView = Utils.findRequiredView(source, R.id.empty_state_error_container, "field 'serverErrorView'");
    target.networkErrorView = Utils.findRequiredView(source, R.id.empty_state_no_network_container, "field 'networkErrorView'");
    target.progressView = Utils.findRequiredView(source, com.facebook.share.R.id.progress_bar, "field 'progressView'");
    target.flag1 = Utils.findRequiredView(source, R.id.flag_1, "field 'flag1'");
    target.flag2 = Utils.findRequiredView(source, R.id.flag_2, "field 'flag2'");
    target.expiryHeader = Utils.findRequiredViewAsType(source, R.id.expiry_header_text, "field 'expiryHeader'", TextView.class);
    target.expirySubHeader = Utils.findRequiredViewAsType(source, R.id.expiry_subheader_text, "field 'expirySubHeader'", TextView.class);
    target.couponApplyTv = Utils.findRequiredViewAsType(source, R.id.coupon_apply_tv, "field 'couponApplyTv'", TextView.class);
    target.couponSuccessRL = Utils.findRequiredViewAsType(source, R.id.coupon_success_rl, "field 'couponSuccessRL'", RelativeLayout.class);
    target.changeCouponTV = Utils.findRequiredViewAsType(source, R.id.coupon_change_tv, "field 'changeCouponTV'", TextView.class);
  }

  @Override
  public void unbind() {
    PricingDialog target = this.target;
    // A second call throws here rather than going on to null fields on a dialog that is no longer
    // held.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // After this the dialog no longer holds views from the torn-down hierarchy; any later use of
    // these fields throws NullPointerException.
    target.toolbar = null;
    target.header = null;
    target.subHeader = null;
    target.subHeaderReferralText = null;
    target.tbPasses = null;
    target.myPasses = null;
    target.containerView = null;
    target.expiryView = null;
    target.serverErrorView = null;
    target.networkErrorView = null;
    target.progressView = null;
    target.flag1 = null;
    target.flag2 = null;
    target.expiryHeader = null;
    target.expirySubHeader = null;
    target.couponApplyTv = null;
    target.couponSuccessRL = null;
    target.changeCouponTV = null;
  }
}
