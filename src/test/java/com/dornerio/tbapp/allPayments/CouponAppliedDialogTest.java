/*
 * Shows the coupon-applied dialog over a bare activity, binds a saving of 150 and checks that the
 * amount text is formatted and that the dialog closes by itself once its animation has played. The
 * only thing driving the animation here is the looper being advanced in small frame-sized steps.
 */
package com.dornerio.tbapp.allPayments;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import androidx.appcompat.app.AppCompatActivity;

import com.dornerio.tbapp.allPayments.fragment.CouponAppliedDialog;
import com.dornerio.tbapp.models.payment.CouponAppliedModel;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.util.ReflectionHelpers;

import java.util.concurrent.TimeUnit;

@RunWith(RobolectricTestRunner.class)
public class CouponAppliedDialogTest {

    @Test
    public void theOverlayShowsTheSavingAndClosesAfterItsAnimation() throws Exception {
        AppCompatActivity activity = Robolectric.buildActivity(AppCompatActivity.class).setup().get();
        CouponAppliedDialog dialog = CouponAppliedDialog.Companion.create(activity, activity.getLifecycle());
        dialog.show();
        // Robolectric's window manager never reports a dialog's window visible, as a device's does
        // once the dialog is shown; without that, Lottie holds the animation until it is.
        ReflectionHelpers.callInstanceMethod(dialog.getWindow().getDecorView().getParent(), "dispatchAppVisibility",
                ReflectionHelpers.ClassParameter.from(boolean.class, true));
        dialog.bind(new CouponAppliedModel(150, "SAVE150 on the yearly pass"));

        // The bound amount 150 gets a rupee sign and a space in front of it.
        assertEquals("₹ 150", dialog.binding.savingTv.getText().toString());
        assertTrue(dialog.isShowing());
        // Each round sleeps 20 ms of wall time and advances the looper by one 16 ms frame, so up
        // to 100 rounds give about 1.6 s of animation time. The loop stops early as soon as the
        // dialog has dismissed itself, and the assertion below fails if it never does.
        for (int i = 0; i < 100 && dialog.isShowing(); i++) {
            Thread.sleep(20);
            ShadowLooper.idleMainLooper(16, TimeUnit.MILLISECONDS);
        }
        assertFalse(dialog.isShowing());
    }
}
