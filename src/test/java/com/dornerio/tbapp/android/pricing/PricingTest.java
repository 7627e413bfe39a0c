/*
 * Robolectric tests for the referral and pricing screens, driven by canned server responses from a
 * BackendRule. The first test writes no response for the referral code request and follows
 * DialogAskReferral down its error path. The second loads pass and referral samples and shows a
 * TBPassReferCardFragment. It then taps the card and follows the PricingDialog that opens, down to
 * the AlertDialog behind its referral subheader.
 */
package com.dornerio.tbapp.android.pricing;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.dornerio.tbapp.android.mocktest.fragments.TBPassReferCardFragment;
import com.dornerio.tbapp.base.ui.activities.BaseActivity;

import androidx.appcompat.app.AppCompatActivity;

import com.dornerio.caapp.events.EventSuccessSimpleGson;
import com.dornerio.tbapp.BackendRule;
import com.dornerio.tbapp.R;
import com.dornerio.tbapp.Waits;
import com.dornerio.tbapp.volley.ApiCallback;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class PricingTest {

    @Rule
    public BackendRule backend = new BackendRule();

    @Test
    public void aReferralCodeTheServerRefusesShowsItsError() throws Exception {
        AppCompatActivity activity = Robolectric.buildActivity(AppCompatActivity.class).setup().get();
        // A one-element array lets the anonymous callback record the status code, because a plain
        // local would have to be effectively final. Zero means no error has arrived yet.
        int[] errors = {0};
        DialogAskReferral dialog = new DialogAskReferral(activity, new ApiCallback<EventSuccessSimpleGson>() {
            @Override
            public void onSuccess(EventSuccessSimpleGson result) {
            }

            @Override
            public void onError(int statusCode, String errorMessage) {
                errors[0] = statusCode;
            }
        });
        dialog.show();
        ((EditText) dialog.findViewById(R.id.redeem_promotion_code)).setText("FRIEND50");
        dialog.findViewById(R.id.referral_redeem_button).performClick();
        // The request completes off the test thread, so the assertions wait until onError has
        // stored a non-zero status.
        Waits.waitFor(() -> errors[0] != 0);

        assertTrue(backend.requests().get(0).contains("FRIEND50"));
        // No sample is written for the referral code path, so the toast is expected to carry the
        // backend's no-content message as its error text.
        assertEquals("No content for /api/v1/referrals/code", ShadowToast.getTextOfLatestToast());
        // After a failure the redeem button has to be usable again for another attempt.
        assertTrue(dialog.findViewById(R.id.referral_redeem_button).isEnabled());
    }

    @Test
    public void referCardShowsTheOfferAndItsTapOpensThePricingDialogWithTheServersPassesAndItsMobileVerification() throws Exception {
        backend.writeSample("GET/api/v1/passes.json");
        // The referrals body is kept as a string so the same JSON can be parsed straight into the
        // card, with no request.
        String referrals = backend.writeSample("GET/api/v1/referrals/me.json");
        BaseActivity activity = Robolectric.buildActivity(BaseActivity.class).setup().get();
        TBPassReferCardFragment card = new TBPassReferCardFragment();
        card.setReferralsResponse(new com.google.gson.Gson().fromJson(referrals,
                com.dornerio.tbapp.models.events.EventGsonReferralsResponse.class));
        // commitNow attaches the card synchronously, so its view exists for the next assertion.
        activity.getSupportFragmentManager().beginTransaction().add(android.R.id.content, card).commitNow();
        assertEquals("Asha invited you", ((TextView) card.getView().findViewById(R.id.user_info_text)).getText().toString());

        card.getView().performClick();
        // The pricing dialog is looked up in the framework FragmentManager, not the support one.
        // Its pending transaction has to run before it can be found by the class's simple name.
        activity.getFragmentManager().executePendingTransactions();
        PricingDialog dialog = (PricingDialog) activity.getFragmentManager().findFragmentByTag(PricingDialog.class.getSimpleName());
        LinearLayout passes = dialog.getDialog().findViewById(R.id.passes);
        // Pass rows are filled only after the passes request completes, and the sample is expected
        // to yield three.
        Waits.waitFor(() -> passes.getChildCount() == 3);

        assertEquals("Quarterly pass", ((TextView) passes.getChildAt(0).findViewById(R.id.pass_title)).getText().toString());
        assertEquals("₹999", ((TextView) passes.getChildAt(1).findViewById(R.id.pass_price)).getText().toString());
        assertEquals("One pass, every test", ((TextView) dialog.getDialog().findViewById(R.id.header)).getText().toString());

        // The test name ties this subheader tap to mobile verification, and the result is checked
        // as the newest dialog being a showing AlertDialog.
        dialog.getDialog().findViewById(R.id.subheaderReferralText).performClick();
        assertTrue(ShadowDialog.getLatestDialog() instanceof androidx.appcompat.app.AlertDialog && ShadowDialog.getLatestDialog().isShowing());
    }
}
