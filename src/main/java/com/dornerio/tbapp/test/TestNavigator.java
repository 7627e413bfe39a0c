/*
 * Routes a navigation request given as a Pair whose first item must be an AppCompatActivity and
 * whose second item picks the target. Questions-left params open an AlertDialog on that activity,
 * a promotion bundle starts TestPromotionActivity, and anything else is only logged. The class
 * keeps no state; the dialog's pause button reports back through the default EventBus instead of a
 * return value.
 */
package com.dornerio.tbapp.test;

import android.util.Log;
import android.util.Pair;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.app.AppCompatActivity;

import com.dornerio.tbapp.android.ui.activities.testpromotion.TestPromotionActivity;
import com.dornerio.tbapp.models.testpromotion.TestPromoStartParams;
import com.dornerio.tbapp.models.tests.OpenQuestionsLeftDialogFragmentParams;
import com.dornerio.tbapp.models.tests.TestPromotionBundle;
import com.dornerio.tbapp.models.tests.TestPausedFromQuestionsLeftDialog;

import de.greenrobot.event.EventBus;

/** AppContextHolder's navigator: opens the screen that a (starting screen, params) pair asks for. */
class TestNavigator implements AppContextHolder.Navigator {

    @Override
    public void navigate(Pair<?, ?> params) {
        // Both branches also require the first item to be an activity, so a matching second item
        // paired with anything else falls through to the warning; null items fail instanceof the
        // same way, though params itself must not be null.
        if (params.second instanceof OpenQuestionsLeftDialogFragmentParams && params.first instanceof AppCompatActivity) {
            showQuestionsLeft((AppCompatActivity) params.first, (OpenQuestionsLeftDialogFragmentParams) params.second);
        } else if (params.second instanceof TestPromotionBundle && params.first instanceof AppCompatActivity) {
            // Promotion bundles come from live tests: the promotion screen runs until endDate.
            TestPromotionBundle bundle = (TestPromotionBundle) params.second;
            // The bundle's id, position, analysis flag, end date and type are copied in that
            // order; every other argument is the same constant on every call from here.
            TestPromotionActivity.Companion.start((AppCompatActivity) params.first, new TestPromoStartParams(bundle.getTestId(),
                    bundle.getPosition(), bundle.isAnalysisAvailable(), bundle.getEndDate(), bundle.getType(), null,
                    "TestInterface", true, false, false, false, null, false));
        } else {
            Log.w("TestNavigator", "no screen for " + params.second);
        }
    }

    /** Tells how many questions are left; pausing posts TestPausedFromQuestionsLeftDialog. */
    private void showQuestionsLeft(AppCompatActivity activity, OpenQuestionsLeftDialogFragmentParams params) {
        new AlertDialog.Builder(activity)
                .setMessage(activity.getString(R.string.test_questions_left, params.getQuestionsLeft()))
                .setPositiveButton(R.string.test_pause, (dialog, which) -> EventBus.getDefault().post(new TestPausedFromQuestionsLeftDialog()))
                .setNegativeButton(R.string.test_continue, null)
                .show();
    }
}
