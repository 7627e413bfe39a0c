/*
 * Connects each view field of a MobileVerificationDialog to its view in the inflated layout, and
 * clears those fields again. The constructor stores the dialog, then looks up twenty views by id
 * through ButterKnife's Utils, each lookup throwing when the id is absent or, for typed lookups,
 * when the view has another type. unbind may run only once after construction: it drops the stored
 * dialog first and then sets every bound field back to null.
 */
package com.dornerio.testapp.mobileverification;

import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.dornerio.tbapp.customviews.PinEditText;

public class MobileVerificationDialog_ViewBinding implements Unbinder {
  private MobileVerificationDialog target;

  public MobileVerificationDialog_ViewBinding(MobileVerificationDialog target, View source) {
    // Kept so unbind can reach the same dialog; the fields are assigned directly, so they cannot
    // be private in MobileVerificationDialog.
    this.target = target;

    // A layout missing any one of these ids makes construction fail at that lookup, leaving later
    // fields unset.
    target.dialogTitle = Utils.findRequiredViewAsType(source, R.id.title_text, "field 'dialogTitle'", TextView.class);
    target.freePassCL = Utils.findRequiredViewAsType(source, R.id.free_pass_cl, "field 'freePassCL'", ConstraintLayout.class);
    target.dialogSubTitle = Utils.findRequiredViewAsType(source, R.id.subtitle_text, "field 'dialogSubTitle'", TextView.class);
    // Only the number input is bound as EditText; editCode is looked up as a TextView, so any
    // TextView subclass with this id passes.
    target.editCode = Utils.findRequiredViewAsType(source, R.id.edit_code, "field 'editCode'", TextView.class);
    target.editNumber = Utils.findRequiredViewAsType(source, R.id.edit_number, "field 'editNumber'", EditText.class);
    target.dialogSubmit = Utils.findRequiredViewAsType(source, R.id.submit_text, "field 'dialogSubmit'", TextView.class);
    // The element with id firstPinView must be the custom PinEditText or a subclass of it.
    target.editOtps = Utils.findRequiredViewAsType(source, R.id.firstPinView, "field 'editOtps'", PinEditText.class);
    target.resendOtp = Utils.findRequiredViewAsType(source, R.id.edit_otp_resend, "field 'resendOtp'", TextView.class);
    target.resendProgress = Utils.findRequiredViewAsType(source, R.id.resend_progress, "field 'resendProgress'", ProgressBar.class);
    target.callOtp = Utils.findRequiredViewAsType(source, R.id.edit_otp_call, "field 'callOtp'", TextView.class);
    target.callProgress = Utils.findRequiredViewAsType(source, R.id.call_progress, "field 'callProgress'", ProgressBar.class);
    target.statusOtp = Utils.findRequiredViewAsType(source, R.id.edit_otp_status, "field 'statusOtp'", TextView.class);
    target.editCredentialsLayout = Utils.findRequiredViewAsType(source, R.id.edit_credentials, "field 'editCredentialsLayout'", LinearLayout.class);
    target.editOtpLayout = Utils.findRequiredViewAsType(source, R.id.edit_otp_flow, "field 'editOtpLayout'", LinearLayout.class);
    target.progress = Utils.findRequiredViewAsType(source, R.id.progress, "field 'progress'", ProgressBar.class);
    // findRequiredView skips the type check and returns a plain View, so the field must be
    // declared as View for this assignment to compile.
    target.editOtpBar = Utils.findRequiredView(source, R.id.edit_otp_hint_bar, "field 'editOtpBar'");
    target.badgeTitleTV = Utils.findRequiredViewAsType(source, R.id.badge_title_tv, "field 'badgeTitleTV'", TextView.class);
    target.mobileVerificationFreePassSubtitle = Utils.findRequiredViewAsType(source, R.id.mobiel_verification_free_pass_subtitle, "field 'mobileVerificationFreePassSubtitle'", TextView.class);
    target.doItLaterText = Utils.findRequiredViewAsType(source, R.id.doitlater_text, "field 'doItLaterText'", TextView.class);
    target.optHintTv = Utils.findRequiredViewAsType(source, R.id.edit_otp_hint, "field 'optHintTv'", TextView.class);
  }

  @Override
  public void unbind() {
    MobileVerificationDialog target = this.target;
    // A second call finds target null and throws, because the next line clears it before the
    // fields are touched.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulling the fields lets the detached views be garbage-collected while the dialog object
    // lives on.
    target.dialogTitle = null;
    target.freePassCL = null;
    target.dialogSubTitle = null;
    target.editCode = null;
    target.editNumber = null;
    target.dialogSubmit = null;
    target.editOtps = null;
    target.resendOtp = null;
    target.resendProgress = null;
    target.callOtp = null;
    target.callProgress = null;
    target.statusOtp = null;
    target.editCredentialsLayout = null;
    target.editOtpLayout = null;
    target.progress = null;
    target.editOtpBar = null;
    target.badgeTitleTV = null;
    target.mobileVerificationFreePassSubtitle = null;
    target.doItLaterText = null;
    target.optHintTv = null;
  }
}
