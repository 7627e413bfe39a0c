package com.dornerio.tbapp.android.pricing;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.widget.EditText;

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
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class PricingTest {

    @Rule
    public BackendRule backend = new BackendRule();

    @Test
    public void aReferralCodeTheServerRefusesShowsItsError() throws Exception {
        AppCompatActivity activity = Robolectric.buildActivity(AppCompatActivity.class).setup().get();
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
        Waits.waitFor(() -> errors[0] != 0);

        assertTrue(backend.requests().get(0).contains("FRIEND50"));
        assertEquals("No content for /api/v1/referrals/code", ShadowToast.getTextOfLatestToast());
        assertTrue(dialog.findViewById(R.id.referral_redeem_button).isEnabled());
    }
}
