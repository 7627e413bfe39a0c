/*
 * Robolectric tests for a broadcast receiver that turns a deeplink event into a VIEW intent for
 * this app. openedAfter sends the event with a JSON data extra and lets the receiver run. It then
 * checks the started intent's action and package and returns its URI. The tests vary the
 * super_session preferences and the JSON to reach each destination.
 */
package com.dornerio.tbapp.base_tb_super;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;

/** CustomerGlu's deeplink broadcast opens its target, or the pass or purchase page for an empty one. */
@RunWith(RobolectricTestRunner.class)
public class CustomerGluEventsReceiverTest {

    private final Application app = RuntimeEnvironment.getApplication();

    private Uri openedAfter(String data) {
        app.sendBroadcast(new Intent("CUSTOMERGLU_DEEPLINK_EVENT").putExtra("data", data));
        // The broadcast is delivered on the main looper, so the looper has to run before the
        // started intent is read.
        ShadowLooper.idleMainLooper();
        Intent started = shadowOf(app).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, started.getAction());
        assertEquals(app.getPackageName(), started.getPackage());
        return started.getData();
    }

    @Test
    public void deeplinkEventOpensTheTargetOrThePassOrPurchasePage() {
        // commit() writes synchronously, so the values are in place before the broadcast is sent.
        app.getSharedPreferences("super_session", Context.MODE_PRIVATE).edit()
                .putString("goal_id", "goal-7").putBoolean("has_super_pass", false).commit();
        // With no super pass, a "/home" link is expected to lead to the purchase page for the
        // stored goal, with the coupon as couponCode.
        Uri purchase = openedAfter("{\"deepLink\":\"/home\",\"coupon_code\":\"GAME50\"}");
        assertEquals("/purchase/super", purchase.getPath());
        assertEquals("goal-7", purchase.getQueryParameter("goalId"));
        assertEquals("GAME50", purchase.getQueryParameter("couponCode"));

        app.getSharedPreferences("super_session", Context.MODE_PRIVATE).edit()
                .putBoolean("has_super_pass", true).commit();
        // With a pass and an empty link, the pass page opens and the coupon goes under the name
        // coupon instead.
        Uri pass = openedAfter("{\"deepLink\":\"\",\"coupon_code\":\"GAME60\"}");
        assertEquals("/pass", pass.getPath());
        assertEquals("GAME60", pass.getQueryParameter("coupon"));

        // A full link opens exactly as given, and the coupon is not added to it.
        Uri given = openedAfter("{\"deepLink\":\"https://example.org/quiz/9\",\"coupon_code\":\"GAME70\"}");
        assertEquals("https://example.org/quiz/9", given.toString());
    }

    @Test
    public void deeplinkEventWithoutACouponCodeOpensTheTarget() {
        assertEquals("https://example.org/quiz/9", openedAfter("{\"deepLink\":\"https://example.org/quiz/9\"}").toString());
    }
}
