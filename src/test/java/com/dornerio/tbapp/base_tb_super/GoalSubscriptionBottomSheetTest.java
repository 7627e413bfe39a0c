/*
 * A Robolectric test that shows GoalSubscriptionBottomSheet over an ExamActivity. The sheet is
 * built with Factory.newInstance from a goal id, name, source, coupon and subscription id. It is
 * expected to host a GoalSubscriptionFragment in its fragmentContainer with those values as
 * arguments. A payment started from it is expected to end with the payment-not-completed toast.
 */
package com.dornerio.tbapp.base_tb_super;

import static org.junit.Assert.assertEquals;

import com.dornerio.tbapp.R;
import com.dornerio.tbapp.android.ui.activities.exam.ExamActivity;
import com.dornerio.tbapp.base_tb_super.goalsubscription.GoalSubscriptionBottomSheet;
import com.dornerio.tbapp.base_tb_super.goalsubscription.GoalSubscriptionFragment;
import com.dornerio.tbapp.models.tb_super.goalpage.GoalSubscription;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class GoalSubscriptionBottomSheetTest {

    @Test
    public void theSheetHostsTheGoalsPlansAndItsPaymentEndsUnpaid() {
        ExamActivity activity = Robolectric.buildActivity(ExamActivity.class).setup().get();
        GoalSubscriptionBottomSheet sheet = GoalSubscriptionBottomSheet.Factory.newInstance("goal-7", "Banking", "home",
                "SAVE10", "", "", "", "", "", "subs-1", "", "");
        sheet.show(activity.getSupportFragmentManager(), "sheet");
        // Runs the show transaction so the child fragment is attached.
        ShadowLooper.idleMainLooper();

        // The plans fragment lives in the sheet's child fragment manager, not the activity's.
        GoalSubscriptionFragment plans = (GoalSubscriptionFragment) sheet.getChildFragmentManager().findFragmentById(R.id.fragmentContainer);
        assertEquals("goal-7", plans.requireArguments().getString("goal_id"));
        // The argument key is spelled "coupon_Code", with that casing.
        assertEquals("SAVE10", plans.requireArguments().getString("coupon_Code"));
        assertEquals(true, plans.requireArguments().getBoolean("bottomSheet"));

        // The subscription's id matches the subs-1 the sheet was built with.
        sheet.startPayment(new GoalSubscription("subs-1", "Banking yearly", 1499));
        assertEquals(activity.getString(R.string.payment_not_completed), ShadowToast.getTextOfLatestToast());
    }
}
