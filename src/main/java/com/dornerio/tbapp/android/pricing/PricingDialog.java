/*
 * Pass-selection screen shown as a DialogFragment that acts as the view for a PricingPresenter.
 * onCreateView binds the views and builds a PricingPresenterImpl from a PricingDataSource, a
 * PricingRouter for the host activity and the pass type taken from the arguments. The presenter
 * then drives the screen through the PricingView methods, such as headers, pass cards, expiry
 * details, referral text and one of four states: loading, content, server error or network error.
 * Coupon results arrive as CouponEvent on the default EventBus, which is registered in
 * onCreateView and unregistered in onDetach. Referral codes are entered in a DialogAskReferral
 * whose callback reports success to the presenter and to an optional ReferralAppliedListener.
 */
package com.dornerio.tbapp.android.pricing;

import android.app.DialogFragment;
import android.content.DialogInterface;
import android.os.Bundle;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
import android.text.style.UnderlineSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;
import androidx.core.content.ContextCompat;

import butterknife.BindView;
import butterknife.ButterKnife;

import de.greenrobot.event.EventBus;

import com.dornerio.tbapp.R;
import com.dornerio.tbapp.android.common.cards.PassCardHelper;
import com.dornerio.tbapp.android.common.codpass.views.CodPassInflater;
import com.dornerio.tbapp.android.pricing.mvp.PricingDataSource;
import com.dornerio.tbapp.android.pricing.mvp.PricingPresenter;
import com.dornerio.tbapp.android.pricing.mvp.PricingPresenterImpl;
import com.dornerio.tbapp.android.pricing.mvp.PricingRouter;
import com.dornerio.tbapp.android.pricing.mvp.PricingView;
import com.dornerio.tbapp.base.ui.dialogs.LoadingDialog;
import com.dornerio.tbapp.android.coupon.events.CouponEvent;
import com.dornerio.tbapp.base.ui.activities.BaseActivity;
import com.dornerio.tbapp.base.utils.ViewUtils;
import com.dornerio.tbapp.general.Common;
import com.dornerio.tbapp.models.events.EventGsonReferralsResponse;
import com.dornerio.caapp.events.EventSuccessSimpleGson;
import com.dornerio.tbapp.models.misc.Student;
import com.dornerio.tbapp.models.passes.TBPass;
import com.dornerio.tbapp.models.tbpass.CodPass;
import com.dornerio.tbapp.prefs.UserPrefs;
import com.dornerio.tbapp.volley.ApiCallback;
import com.dornerio.testapp.mobileverification.MobileVerificationUtil;

import java.util.ArrayList;

public class PricingDialog extends DialogFragment implements PricingView {

    /**
     * Created in onCreateView; lifecycle methods guard most uses with a null check, but onStop and
     * the event and click handlers call it directly.
     */
    PricingPresenter presenter;
    DialogAskReferral referralDialog;
    ReferralAppliedListener referralListener;
    private LoadingDialog loadingDialog;
    @BindView(com.facebook.share.R.id.progress_bar)
    View progressView;

    @BindView(R.id.my_passes)
    LinearLayout myPasses;
    @BindView(R.id.passes)
    LinearLayout tbPasses;

    @BindView(R.id.header)
    TextView header;

    @BindView(R.id.subheader)
    TextView subHeader;

    @BindView(R.id.subheaderReferralText)
    TextView subHeaderReferralText;

    @BindView(R.id.toolbar)
    Toolbar toolbar;

    @BindView(R.id.empty_state_error_container)
    View serverErrorView;

    @BindView(R.id.expiry_header_text)
    TextView expiryHeader;

    @BindView(R.id.expiry_subheader_text)
    TextView expirySubHeader;

    @BindView(R.id.flag_1)
    View flag1;

    @BindView(R.id.flag_2)
    View flag2;

    @BindView(com.dornerio.caapp.R.id.container)
    View containerView;

    @BindView(R.id.empty_state_no_network_container)
    View networkErrorView;

    @BindView(R.id.expiry)
    View expiryView;

    @BindView(R.id.coupon_apply_tv)
    TextView couponApplyTv;

    @BindView(R.id.coupon_change_tv)
    TextView changeCouponTV;

    @BindView(R.id.coupon_success_rl)
    RelativeLayout couponSuccessRL;

    private ApiCallback<EventSuccessSimpleGson> referralCallback;

    /**
     * Must be set through setHost before onCreateView, because the PricingRouter is built from
     * getHostActivity() there; referral dialogs and result toasts also depend on it.
     */
    BaseActivity host;

    public PricingDialog() {
        // Sets the no-title style and subscription theme in the constructor, so the style is
        // already in place before the dialog is created.
        setStyle(STYLE_NO_TITLE, R.style.SubscriptionDialogTheme);
    }

    private void showCouponAppliedMessage() {
        Common.showToast(getHostActivity(), getString(R.string.coupon_applied_successfully));
    }

    private void showLoadingDialog() {
        // isAdded() ensures getActivity() has an activity to build the LoadingDialog on; each call
        // replaces the stored dialog reference that dismissLoadingDialog later dismisses.
        if (isAdded()) {
            loadingDialog = new LoadingDialog(getActivity());
            loadingDialog.show();
        }
    }

    private void addCodPassView(LinearLayout linearLayout) {
        if (isAdded()) {
            CodPassInflater.addCodPassView(getActivity(), linearLayout);
        }
    }

    private void addTBPassView(LinearLayout linearLayout, TBPass tbPass) {
        PassCardHelper passCardHelper = new PassCardHelper(linearLayout);
        // The card's click listener expects the clicked view's tag to be the TBPass it shows; a
        // tag of another type is recorded through Common.recordException and the click is ignored.
        passCardHelper.bind(tbPass, new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                try {
                    TBPass tbPass = (TBPass) view.getTag();
                    presenter.onPassSelected(tbPass);
                }
                catch (ClassCastException ex) {
                    Common.recordException(ex);
                }

            }

        });

        linearLayout.addView(passCardHelper.getView());
    }

    /**
     * Falls back to "" both when there are no arguments and when "pass_type" is absent or null, so
     * the data source and presenter never receive null.
     */
    private String getPassType() {
        String passType = "";
        if (getArguments() != null)
            passType = getArguments().getString("pass_type");
        return passType != null ? passType : "";
    }

    private void setupClickListeners() {
        couponApplyTv.setOnClickListener(this::onCouponApplyClicked);
        changeCouponTV.setOnClickListener(this::onChangeCouponClicked);
    }

    private void onCouponApplyClicked(View view) {
        showLoadingDialog();
    }

    private void onChangeCouponClicked(View view) {
        showLoadingDialog();
    }

    private void onSubHeaderClicked(View view) {
        presenter.onSubHeaderClicked();
    }

    /**
     * The verification flow reports whether anything changed; the presenter is told only when
     * update is true.
     */
    private void onVerificationDone(boolean update) {
        if (update) {
            presenter.onVerificationDone();
        }
    }

    private void onHaveReferralClicked(View view) {
        presenter.onHaveReferralClicked();
    }


    @Override
    public void setupToolbar() {

        toolbar.findViewById(com.dornerio.caapp.R.id.toolbar_navigation_iv).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dismiss();
            }
        });

        toolbar.findViewById(R.id.toolbar_tertiary_title).setVisibility(View.GONE);
        ((TextView) toolbar.findViewById(com.dornerio.caapp.R.id.toolbar_title_tv)).setText(getString(R.string.pass_select));
    }

    /**
     * The toolbar's tertiary title is reused as the "have a referral code" action, and tapping it
     * goes to the presenter, which may in turn call showReferralDialog.
     */
    @Override
    public void showReferralOption() {
        toolbar.findViewById(R.id.toolbar_tertiary_title).setVisibility(View.VISIBLE);
        ((TextView) toolbar.findViewById(R.id.toolbar_tertiary_title)).setText(R.string.pricing_have_referral_code);
        toolbar.findViewById(R.id.toolbar_tertiary_title).setOnClickListener(this::onHaveReferralClicked);
    }

    @Override
    public void onCouponApplied() {
        couponApplyTv.setVisibility(View.GONE);
        couponSuccessRL.setVisibility(View.VISIBLE);
        showCouponAppliedMessage();
    }

    @Override
    public void attachPresenter(PricingPresenter presenter) {
        this.presenter = presenter;
        presenter.start();
    }

    /**
     * The tertiary title is hidden whatever value is passed.
     */
    @Override
    public void hideReferralOption(boolean hide) {
        toolbar.findViewById(R.id.toolbar_tertiary_title).setVisibility(View.GONE);
    }

    @Override
    public void onPassPositionChanged(int position) {

    }

    @Override
    public void showPassExpiry(Student.TBPassMeta tbpassMeta) {

        expiryView.setVisibility(View.VISIBLE);
        header.setVisibility(View.GONE);
        subHeader.setVisibility(View.GONE);
        // An active pass shows the second flag and an expiry date, while an inactive one shows the
        // first flag with the expired text and the add-pass prompt.
        flag1.setVisibility(UserPrefs.isPassActive() ? View.GONE : View.VISIBLE);
        flag2.setVisibility(UserPrefs.isPassActive() ? View.VISIBLE : View.GONE);
        expiryHeader.setText(UserPrefs.isPassActive() ? getString(R.string.pass_expiry).replace("{date}", tbpassMeta.getExpiryDateReadable()) : getString(R.string.pass_expired));
        // When the pass is active but has 0 days left, the subheader counts hours instead; for
        // example, 5 hours left replaces {hours} with "5", and 12 days left replaces {days} with
        // "12".
        if (UserPrefs.isPassActive() && tbpassMeta.getDaysLeft() == 0)
            expirySubHeader.setText(UserPrefs.isPassActive() ? getString(R.string.pass_hours_left).replace("{hours}", "" + tbpassMeta.getHoursLeft()) : getString(R.string.pass_add));
        else
            expirySubHeader.setText(UserPrefs.isPassActive() ? getString(R.string.pass_days_left).replace("{days}", "" + tbpassMeta.getDaysLeft()) : getString(R.string.pass_add));

        expirySubHeader.setTextColor(UserPrefs.isPassActive() ? ContextCompat.getColor(getActivity(), R.color.test_red) : ViewUtils.getThemeColor(getActivity(), R.attr.color_textSecondary));

    }

    @Override
    public void setHeader(String headerText) {
        header.setText(headerText);
    }

    @Override
    public void setSubHeader(String subHeaderText) {
        subHeader.setText(subHeaderText);
    }

    @Override
    public void showServerError() {
        // Each of the four state methods sets all four views, so exactly one of progress, server
        // error, network error or content is visible after any call.
        progressView.setVisibility(View.GONE);
        serverErrorView.setVisibility(View.VISIBLE);
        networkErrorView.setVisibility(View.GONE);
        containerView.setVisibility(View.GONE);
    }

    @Override
    public void showToast(String message) {
        Common.showToast(getActivity(), message);
    }

    @Override
    public void showContent() {
        progressView.setVisibility(View.GONE);
        serverErrorView.setVisibility(View.GONE);
        networkErrorView.setVisibility(View.GONE);
        containerView.setVisibility(View.VISIBLE);
    }

    public BaseActivity getHostActivity() {
        return host;
    }

    @Override
    public void requestMobileVerification() {
        // Starts mobile verification tied to the host's lifecycle, so host must be set; the result
        // comes back through onVerificationDone.
        MobileVerificationUtil.Companion.startVerification(getActivity(), host.getLifecycle(), PricingDialog.class.getSimpleName(), false, false, false, this::onVerificationDone);
    }


    public void setHost(BaseActivity host) {
        this.host = host;
    }

    @Override
    public void showPasses(ArrayList<Object> passes) {
        // The container is cleared first so repeated calls replace the cards rather than append to
        // them; list entries that are neither TBPass nor CodPass are skipped.
        tbPasses.removeAllViews();
        for (Object pass : passes) {
            if (pass instanceof TBPass) {
                addTBPassView(tbPasses, (TBPass) pass);
            } else if (pass instanceof CodPass) {
                addCodPassView(tbPasses);
            }
        }
    }

    @Override
    public void dismissLoadingDialog() {
        loadingDialog.dismiss();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View contentView = inflater.inflate(R.layout.fragment_pricing, container, false);
        ButterKnife.bind(this, contentView);
        String passType = getPassType();
        presenter = new PricingPresenterImpl(this, new PricingDataSource(contentView.getContext(), passType), new PricingRouter(getHostActivity()), getActivity(), passType);

        // The callback is built once per view creation and handed to each DialogAskReferral.
        // Nothing happens when the dialog has no host. On success it shows a toast, tells the
        // presenter, notifies the listener if one is set and closes the referral dialog. A
        // response with success false only shows the invalid-code toast.
        referralCallback = new ApiCallback<EventSuccessSimpleGson>() {
            @Override
            public void onSuccess(EventSuccessSimpleGson result) {
                if (host != null) {
                    if (result.success) {
                        Common.showToast(host, getString(R.string.pricing_referral_code_applied));
                        presenter.onReferralCodeApplied();
                        if (referralListener != null) {
                            referralListener.onReferralApplied();
                        }
                        if (referralDialog != null) {
                            referralDialog.dismiss();
                        }
                    } else {
                        Common.showShortToast(host, getString(R.string.pricing_invalid_code));
                    }
                }
            }

            @Override
            public void onError(int errorCode, String errorMessage) {

            }
        };

        // Starts with the plain subheader visible and the referral line hidden; showReferralText
        // swaps them once referral data arrives.
        subHeader.setVisibility(View.VISIBLE);
        subHeaderReferralText.setVisibility(View.GONE);
        subHeaderReferralText.setOnClickListener(this::onSubHeaderClicked);
        setupClickListeners();

        // Registration is paired with the unregister call in onDetach; until then CouponEvent
        // posts reach onEventMainThread.
        EventBus.getDefault().register(this);

        return contentView;
    }

    @Override
    public void onDetach() {
        super.onDetach();
        EventBus.getDefault().unregister(this);
        // Marking the presenter inactive on detach and active again in onStart lets it know
        // whether the view can still be updated.
        if (presenter != null) {
            presenter.setActive(false);
        }
    }

    @Override
    public void onDismiss(DialogInterface dialog) {
        super.onDismiss(dialog);
    }

    /**
     * Following the EventBus naming convention, this runs on the main thread. "coupon_applied"
     * hands the response to the presenter, "coupon_failed" shows the error's message, and other
     * types are ignored.
     */
    public void onEventMainThread(CouponEvent event) {
        if (event.getType().equals("coupon_applied")) {
            presenter.applyCoupon(event.getResponse());
        } else if (event.getType().equals("coupon_failed")) {
            showToast(event.getError().getMessage());
        }
    }

    @Override
    public void onStart() {
        super.onStart();
        if (presenter != null) {
            presenter.setActive(true);
        }
    }

    @Override
    public void onStop() {
        super.onStop();
        presenter.stop();
    }

    @Override
    public void showReferralDialog() {
        // Without a host the request is dropped; otherwise each call creates a fresh dialog and
        // keeps it so the success callback can dismiss it.
        if (host != null) {
            referralDialog = new DialogAskReferral(host, referralCallback);
            referralDialog.show();
        }
    }

    @Override
    public void closeDialog() {
        dismiss();
    }

    @Override
    public void showNetworkError() {
        progressView.setVisibility(View.GONE);
        serverErrorView.setVisibility(View.GONE);
        networkErrorView.setVisibility(View.VISIBLE);
        containerView.setVisibility(View.GONE);
    }

    @Override
    public void showLoading(boolean verifyMobile) {
        progressView.setVisibility(View.VISIBLE);
        serverErrorView.setVisibility(View.GONE);
        networkErrorView.setVisibility(View.GONE);
        containerView.setVisibility(View.GONE);
    }

    @Override
    public void showReferralText(EventGsonReferralsResponse referralPromoCode) {
        // Does nothing unless both the response and its data are present; otherwise it hides the
        // subheader and the toolbar referral action in favour of the referral line.
        if (referralPromoCode != null && referralPromoCode.data != null) {
            subHeader.setVisibility(View.GONE);
            subHeaderReferralText.setVisibility(View.VISIBLE);
            toolbar.findViewById(R.id.toolbar_tertiary_title).setVisibility(View.GONE);
            // An empty last-10-digit mobile number selects the template that asks the user to add
            // a number, with the "(Add)" action; otherwise the number is filled into {MOB} with
            // the "(Change?)" action.
            String mobile = Common.last10Digits(UserPrefs.getMobileNumber());
            if (TextUtils.isEmpty(mobile)) {
                String subHeader_str = getResources().getString(R.string.pass_subheader_for_refer_no_mobile).replace("{inr}", "" + referralPromoCode.data.cashbackRefereeAmount).replace("{CTA}", "(Add)");
                SpannableString subHeader_str_ss = new SpannableString(subHeader_str);
                // The span offsets count back from the end, so they cover the action word only
                // when the template ends with {CTA}. For "(Add)", the range length-4 to length-1
                // colours and underlines "Add" without the brackets.
                subHeader_str_ss.setSpan(new ForegroundColorSpan(getResources().getColor(R.color.testbook_blue)), subHeader_str.length() - 4, subHeader_str.length() - 1, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                subHeader_str_ss.setSpan(new UnderlineSpan(), subHeader_str.length() - 4, subHeader_str.length() - 1, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                subHeaderReferralText.setText(subHeader_str_ss);
            } else {
                String subHeader_str = getResources().getString(R.string.pass_subheader_for_refer).replace("{inr}", "" + referralPromoCode.data.cashbackRefereeAmount).replace("{MOB}", mobile).replace("{CTA}", "(Change?)");
                SpannableString subHeader_str_ss = new SpannableString(subHeader_str);
                // The same end-relative rule applies: "(Change?)" is 9 characters, so length-8 to
                // length-1 marks "Change?" inside the brackets.
                subHeader_str_ss.setSpan(new ForegroundColorSpan(getResources().getColor(R.color.testbook_blue)), subHeader_str.length() - 8, subHeader_str.length() - 1, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                subHeader_str_ss.setSpan(new UnderlineSpan(), subHeader_str.length() - 8, subHeader_str.length() - 1, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                subHeaderReferralText.setText(subHeader_str_ss);

            }
        }
    }
    /**
     * Optional hook, stored in referralListener, that the referral success callback calls after
     * the presenter has been told.
     */
    public interface ReferralAppliedListener {
        void onReferralApplied();
    }

}
