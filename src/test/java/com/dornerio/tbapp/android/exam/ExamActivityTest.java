/*
 * Builds the exam screen under Robolectric and checks that its "examId" extra reaches the exam
 * page's arguments, that recreation keeps a single exam page, and that a purchase started from the
 * screen records the current analytics screen and ends with the not-completed toast.
 */
package com.dornerio.tbapp.android.exam;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import android.content.Intent;

import androidx.fragment.app.Fragment;

import com.dornerio.tbapp.R;
import com.dornerio.tbapp.android.ui.activities.exam.ExamActivity;
import com.dornerio.tbapp.analytics.Analytics;
import com.dornerio.tbapp.android.ui.activities.exam.ExamFragment;
import com.dornerio.tbapp.models.payment.ToPurchaseModel;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class ExamActivityTest {

    @Test
    public void theExtrasReachTheExamPageWhichIsNotAddedTwiceOnRecreation() {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), ExamActivity.class).putExtra("examId", "ssc-cgl");
        ActivityController<ExamActivity> controller = Robolectric.buildActivity(ExamActivity.class, intent).setup();
        Fragment page = controller.get().getSupportFragmentManager().findFragmentById(R.id.exam_activity_fl);
        assertEquals("ssc-cgl", page.requireArguments().getString("examId"));

        // After recreate the fragment manager restores the page itself, so the activity must add
        // one only on a fresh start; a second add would leave two ExamFragments.
        controller.recreate();
        assertEquals(1, controller.get().getSupportFragmentManager().getFragments().stream()
                .filter(f -> f instanceof ExamFragment).count());
    }

    @Test
    public void aPurchaseCarriesTheScreenAndEndsUnpaid() {
        ExamActivity activity = Robolectric.buildActivity(ExamActivity.class).setup().get();
        // With no extras the activity is expected to add no exam page at all.
        assertNull(activity.getSupportFragmentManager().findFragmentById(R.id.exam_activity_fl));
        ToPurchaseModel product = new ToPurchaseModel("pass-1", "Pass", 499);
        activity.openAllPaymentActivity(product);
        // The product is stamped with the analytics screen name that is current when the purchase
        // begins.
        assertEquals(Analytics.getCurrentScreenName(), product.getScreen());
        assertEquals(activity.getString(R.string.payment_not_completed), ShadowToast.getTextOfLatestToast());
    }
}
