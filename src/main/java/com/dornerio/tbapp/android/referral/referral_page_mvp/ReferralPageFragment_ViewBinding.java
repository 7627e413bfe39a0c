/*
 * Connects the referral page fragment to its layout. It looks up views into the fragment's fields
 * and routes taps on eight views to fragment methods, such as redeeming, copying and sharing the
 * code. Each tapped view is also kept in this binder's own fields, because unbind must detach
 * those listeners, which capture the fragment, as well as null the fragment's fields. Binding
 * happens in the constructor, and unbind is allowed only once.
 */
package com.dornerio.tbapp.android.referral.referral_page_mvp;

import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.ScrollView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.dornerio.tbapp.R;

public class ReferralPageFragment_ViewBinding implements Unbinder {
  /**
   * Set in the constructor and nulled at the start of unbind; a null here means the bindings were
   * already cleared.
   */
  private ReferralPageFragment target;

  /**
   * This and the next seven fields exist only for unbind. They remember every view that got a
   * listener, including the code card and share buttons, which the fragment has no field for.
   */
  private View redeemButtonView;

  private View plusView;

  private View codeCardView;

  private View whatsappShareView;

  private View facebookShareView;

  private View messengerShareView;

  private View moreShareView;

  private View tncTextView;

  /**
   * target is final because each anonymous listener below captures it and calls back into the
   * fragment when tapped.
   */
  public ReferralPageFragment_ViewBinding(final ReferralPageFragment target, View source) {
    this.target = target;

    View view;
    target.referralCode = Utils.findRequiredViewAsType(source, R.id.referral_code, "field 'referralCode'", TextView.class);
    // One lookup serves both the field and the click handler, and the description names both uses.
    // castView then checks the widget type separately and throws if it is not a TextView.
    view = Utils.findRequiredView(source, R.id.referral_redeem_button, "field 'referralRedeemButton' and method 'redeemReferralCode'");
    target.referralRedeemButton = Utils.castView(view, R.id.referral_redeem_button, "field 'referralRedeemButton'", TextView.class);
    redeemButtonView = view;
    // DebouncingOnClickListener ignores further taps until its posted re-enable runs on the main
    // thread, so a quick double tap calls redeemReferralCode once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.redeemReferralCode();
      }
    });
    target.referralCodeInput = Utils.findRequiredViewAsType(source, R.id.redeem_promotion_code, "field 'referralCodeInput'", EditText.class);
    target.referralScrollView = Utils.findRequiredViewAsType(source, R.id.container_referral_page, "field 'referralScrollView'", ScrollView.class);
    target.noNetworkView = Utils.findRequiredViewAsType(source, R.id.empty_state_no_network_container, "field 'noNetworkView'", LinearLayout.class);
    target.emptyStateView = Utils.findRequiredViewAsType(source, R.id.empty_state_error_container, "field 'emptyStateView'", LinearLayout.class);
    // The progress bar id comes from the Facebook share library's R class, so the layout must use
    // that id.
    target.progressBar = Utils.findRequiredViewAsType(source, com.facebook.share.R.id.progress_bar, "field 'progressBar'", ProgressBar.class);
    target.enterReferralCodeContainer = Utils.findRequiredView(source, R.id.enter_referral_code_container, "field 'enterReferralCodeContainer'");
    target.explanation1 = Utils.findRequiredViewAsType(source, R.id.explanation1, "field 'explanation1'", TextView.class);
    target.explanation2 = Utils.findRequiredViewAsType(source, R.id.explanation2, "field 'explanation2'", TextView.class);
    target.explanation3 = Utils.findRequiredViewAsType(source, R.id.explanation3, "field 'explanation3'", TextView.class);
    target.leaderboardLl = Utils.findRequiredViewAsType(source, R.id.leaderboard_ll, "field 'leaderboardLl'", LinearLayout.class);
    target.referralImageLl = Utils.findRequiredViewAsType(source, R.id.referral_image_ll, "field 'referralImageLl'", LinearLayout.class);
    target.termsConditionsTv = Utils.findRequiredViewAsType(source, R.id.terms_conditions_tv, "field 'termsConditionsTv'", TextView.class);
    // The plus icon and the terms row bound further down both call onTncClicked, so either tap
    // reaches the same handler.
    view = Utils.findRequiredView(source, R.id.plus_iv, "field 'plusIv' and method 'onTncClicked'");
    target.plusIv = Utils.castView(view, R.id.plus_iv, "field 'plusIv'", ImageView.class);
    plusView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onTncClicked();
      }
    });
    target.tncLl = Utils.findRequiredViewAsType(source, R.id.tnc_ll, "field 'tncLl'", LinearLayout.class);
    target.referralIv = Utils.findRequiredViewAsType(source, R.id.referral_bg_iv, "field 'referralIv'", ImageView.class);
    target.leaderboardIv = Utils.findRequiredViewAsType(source, R.id.leaderboard_iv, "field 'leaderboardIv'", ImageView.class);
    // The code card has no fragment field; only its listener matters, and the view is kept solely
    // so unbind can remove that listener.
    view = Utils.findRequiredView(source, R.id.referral_code_card, "method 'copyCode'");
    codeCardView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.copyCode();
      }
    });
    // The WhatsApp, Facebook, Messenger and more buttons follow the same pattern, each calling its
    // own share method on the fragment.
    view = Utils.findRequiredView(source, R.id.whatsapp_share, "method 'shareCodeWhatsapp'");
    whatsappShareView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.shareCodeWhatsapp();
      }
    });
    view = Utils.findRequiredView(source, R.id.fb_share, "method 'shareCodeFacebook'");
    facebookShareView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.shareCodeFacebook();
      }
    });
    view = Utils.findRequiredView(source, R.id.messenger_share, "method 'shareCodeMessenger'");
    messengerShareView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.shareCodeMessenger();
      }
    });
    view = Utils.findRequiredView(source, R.id.more_share, "method 'shareCodeOthers'");
    moreShareView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.shareCodeOthers();
      }
    });
    // This is the row with id tnc_text_ll, not termsConditionsTv; it is the second trigger for
    // onTncClicked.
    view = Utils.findRequiredView(source, R.id.tnc_text_ll, "method 'onTncClicked'");
    tncTextView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onTncClicked();
      }
    });
  }

  @Override
  public void unbind() {
    ReferralPageFragment target = this.target;
    // A second call throws IllegalStateException here instead of failing on fields that were
    // already nulled.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Once these are nulled, the fragment stops holding views from a destroyed hierarchy; touching
    // them after unbind gives NullPointerException.
    target.referralCode = null;
    target.referralRedeemButton = null;
    target.referralCodeInput = null;
    target.referralScrollView = null;
    target.noNetworkView = null;
    target.emptyStateView = null;
    target.progressBar = null;
    target.enterReferralCodeContainer = null;
    target.explanation1 = null;
    target.explanation2 = null;
    target.explanation3 = null;
    target.leaderboardLl = null;
    target.referralImageLl = null;
    target.termsConditionsTv = null;
    target.plusIv = null;
    target.tncLl = null;
    target.referralIv = null;
    target.leaderboardIv = null;

    // Removing each listener breaks the link from the view back to the captured fragment, and the
    // binder then drops its own reference. Every one of these views is non-null here, because the
    // constructor assigns all eight.
    redeemButtonView.setOnClickListener(null);
    redeemButtonView = null;
    plusView.setOnClickListener(null);
    plusView = null;
    codeCardView.setOnClickListener(null);
    codeCardView = null;
    whatsappShareView.setOnClickListener(null);
    whatsappShareView = null;
    facebookShareView.setOnClickListener(null);
    facebookShareView = null;
    messengerShareView.setOnClickListener(null);
    messengerShareView = null;
    moreShareView.setOnClickListener(null);
    moreShareView = null;
    tncTextView.setOnClickListener(null);
    tncTextView = null;
  }
}
