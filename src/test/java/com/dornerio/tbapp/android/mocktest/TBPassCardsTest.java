/*
 * Hosts the pass buy and intro cards on the home screen and checks what they show, how the buy
 * card reacts to a coupon posted on the default EventBus, and the order request made when buying.
 * The test object registers itself on the bus to collect the CouponMessageEvents the card posts
 * back, and unregisters after each test.
 */
package com.dornerio.tbapp.android.mocktest;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.os.Bundle;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.fragment.app.Fragment;

import com.dornerio.tbapp.BackendRule;
import com.dornerio.tbapp.R;
import com.dornerio.tbapp.Waits;
import com.dornerio.tbapp.android.coupon.events.CouponEvent;
import com.dornerio.tbapp.android.mocktest.fragments.TBPassBuyCardFragment;
import com.dornerio.tbapp.android.mocktest.fragments.TBPassIntroCardFragment;
import com.dornerio.tbapp.android.payment.events.CouponMessageEvent;
import com.dornerio.tbapp.models.coupon.CouponCodeResponse;
import com.dornerio.tbapp.models.passes.TBPass;
import com.google.gson.Gson;

import com.dornerio.tbapp.android.DashboardActivity;

import org.junit.After;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.List;

import de.greenrobot.event.EventBus;

@RunWith(RobolectricTestRunner.class)
public class TBPassCardsTest {

    @Rule
    public BackendRule backend = new BackendRule();

    /**
     * Collects the coupon messages in the order the bus delivers them to onEvent.
     */
    private final List<CouponMessageEvent> messages = new ArrayList<>();

    /**
     * The greenrobot EventBus of this package finds handlers by the public method name onEvent and
     * the parameter type, so the name and visibility must stay.
     */
    public void onEvent(CouponMessageEvent event) {
        messages.add(event);
    }

    @After
    public void tearDown() {
        // The default bus outlives each test, so a registration left behind would keep this object
        // receiving events posted by later tests.
        if (EventBus.getDefault().isRegistered(this)) EventBus.getDefault().unregister(this);
    }

    /** The buy and intro cards are the home screen's: their code names DashboardActivity as their host. */
    private void host(Fragment fragment) {
        AppCompatActivity activity = Robolectric.buildActivity(DashboardActivity.class).setup().get();
        // commitNow runs the add at once, so the card's view exists when the test reads it.
        activity.getSupportFragmentManager().beginTransaction().add(android.R.id.content, fragment).commitNow();
    }

    private TBPassBuyCardFragment buyCard() {
        TBPassBuyCardFragment card = new TBPassBuyCardFragment();
        Bundle args = new Bundle();
        // The pass is parsed by Gson from JSON, so its fields take their JSON names, and reaches
        // the card as the "tb_pass" parcelable.
        args.putParcelable("tb_pass", new Gson().fromJson("{\"_id\":\"pass-yearly\",\"title\":\"Yearly pass\",\"cost\":999}", TBPass.class));
        card.setArguments(args);
        return card;
    }

    @Test
    public void buyCardShowsThePassAndACouponRepricesIt() {
        TBPassBuyCardFragment card = buyCard();
        host(card);
        TextView price = card.getView().findViewById(R.id.pass_price);
        assertEquals("Yearly pass", ((TextView) card.getView().findViewById(R.id.pass_title)).getText().toString());
        assertEquals("₹999", price.getText().toString());

        // Registering only after the card is shown means messages holds just the replies to the
        // coupon.
        EventBus.getDefault().register(this);
        EventBus.getDefault().post(new CouponEvent("coupon_applied", new Gson().fromJson("{\"success\":true,\"couponCode\":\"SAVE200\","
                + "\"couponCodeDetails\":{\"couponData\":[{\"id\":\"pass-yearly\",\"cost\":799}]}}", CouponCodeResponse.class), null));

        // After the coupon the new price shows in pass_price and the previous one in
        // pass_old_price.
        price = card.getView().findViewById(R.id.pass_price);
        assertEquals("₹799", price.getText().toString());
        assertEquals("₹999", ((TextView) card.getView().findViewById(R.id.pass_old_price)).getText().toString());
        assertEquals("coupon_success", messages.get(0).type);
        // The applied coupon code is also stored on the card's pass.
        assertEquals("SAVE200", card.pass.couponCode);
    }

    @Test
    public void aCouponForACardWithoutAPassIsNotApplicable() {
        // Built without arguments, the card has no pass for the coupon to match.
        TBPassBuyCardFragment card = new TBPassBuyCardFragment();
        host(card);

        EventBus.getDefault().register(this);
        EventBus.getDefault().post(new CouponEvent("coupon_applied", new Gson().fromJson("{\"success\":true,\"couponCode\":\"SAVE200\","
                + "\"couponCodeDetails\":{\"couponData\":[{\"id\":\"pass-yearly\",\"cost\":799}]}}", CouponCodeResponse.class), null));

        assertEquals("coupon_success_unavailable", messages.get(0).type);
    }

    @Test
    public void buyingCreatesTheOrderAndThePaymentStepEndsUnpaid() throws Exception {
        // Stubs a successful order for the yearly pass; the payment step then shows its
        // not-completed toast, the first toast waited for.
        backend.write("POST/api/v1/passes/orders.json", "{\"success\":true,\"data\":{\"orderId\":\"order-1\",\"passId\":\"pass-yearly\",\"amount\":999}}");
        TBPassBuyCardFragment card = buyCard();
        host(card);

        card.getView().findViewById(R.id.pass_buy).performClick();
        Waits.waitFor(() -> ShadowToast.getLatestToast() != null);

        assertTrue(backend.requests().toString(), backend.requests().toString().contains("POST /api/v1/passes/orders"));
        assertEquals("The payment was not completed.", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void introCardShowsThePassDescriptionsFromRemoteConfig() {
        TBPassIntroCardFragment card = new TBPassIntroCardFragment();
        host(card);
        // The two description lines are expected joined by a newline.
        assertEquals("Unlimited access to all test series\nPrevious year papers with solutions",
                ((TextView) card.getView().findViewById(R.id.description1)).getText().toString());
    }
}
