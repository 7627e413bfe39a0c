/*
 * Small dialog in which the user enters a referral code. When the user taps redeem, a non-empty
 * code goes to ReferralApiRequest.submitCode together with the redeem button and the ApiCallback
 * given to the constructor, so the caller receives the server result. An empty field shows an
 * error toast instead. The soft keyboard is forced open on onStart once the code field has focus,
 * and hidden again on onStop. ButterKnife.bind in onCreate fills the view fields and wires the
 * redeem click, so those fields are only usable after onCreate.
 */
package com.dornerio.tbapp.android.pricing;

import android.app.Dialog;
import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.dornerio.tbapp.R;
import com.dornerio.tbapp.general.Common;
import com.dornerio.caapp.events.EventSuccessSimpleGson;
import com.dornerio.tbapp.volley.ApiCallback;
import com.dornerio.tbapp.volley.ReferralApiRequest;

public class DialogAskReferral extends Dialog {
    @BindView(R.id.redeem_promotion_code) EditText redeemPromotionCode;
    @BindView(R.id.referral_redeem_button) TextView redeemButton;
    Context context;
    private ApiCallback<EventSuccessSimpleGson> callback;
    private ReferralApiRequest api;
    public DialogAskReferral(Context context, ApiCallback<EventSuccessSimpleGson> callback) {
        super(context);
        // A transparent window background lets only the layout's own drawn background show around
        // the dialog content.
        getWindow().setBackgroundDrawable(new ColorDrawable(android.graphics.Color.TRANSPARENT));
        this.context = context;
        this.callback=callback;
        api=new ReferralApiRequest();
    }
    /**
     * Passes the dialog's context, the button and the callback straight through to the API
     * request; what happens to the button during the request is decided by ReferralApiRequest.
     */
    public void submitReferralCode(String code, TextView button, ApiCallback<EventSuccessSimpleGson> callback){
        this.api.submitCode(code,context,button,callback);

    }
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.dialog_ask_referral);
        ButterKnife.bind(this);


    }
    @Override
    protected void onStart() {
        super.onStart();
        redeemPromotionCode.requestFocus();
        // The keyboard is forced open only when requestFocus actually left a focused view in the
        // dialog window.
        if (getCurrentFocus() != null) {
            InputMethodManager inputMethodManager = (InputMethodManager) getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
            inputMethodManager.toggleSoftInput(InputMethodManager.SHOW_FORCED, 0);
        }
    }
    @Override
    protected void onStop() {
        super.onStop();
        Common.hideKeyboard(redeemPromotionCode, getContext());
    }

    @OnClick(R.id.referral_redeem_button) public void redeemReferralCode() {
        // Null and empty checks come before submitting; a code such as "AB12" is sent as typed,
        // while "" produces the incorrect-code toast.
        if (redeemPromotionCode != null && redeemPromotionCode.getText() != null && redeemPromotionCode.getText().toString().length() > 0) {
            submitReferralCode(redeemPromotionCode.getText().toString(),redeemButton,callback);
        } else {
            Common.showShortToast(context, context.getResources().getString(R.string.error_incorrect_referral_code));
        }
    }
}
