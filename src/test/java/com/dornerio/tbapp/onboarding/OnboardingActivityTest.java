/*
 * Runs the version-B onboarding screen against the local backend. Two super groups with three top
 * exams in all are served, the first two exams are ticked and continue is pressed. pickTwoExams
 * does that shared part and checks the selection bar along the way. Each test then decides whether
 * the targets post succeeds, by writing an answer for it or leaving it out.
 */
package com.dornerio.tbapp.onboarding;

import static com.dornerio.tbapp.Waits.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.widget.CheckBox;
import android.widget.LinearLayout;

import com.dornerio.tbapp.BackendRule;
import com.dornerio.tbapp.android.DashboardActivity;
import com.dornerio.tbapp.onboarding.versionB.main.OnboardingActivity;

import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

import java.io.IOException;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class OnboardingActivityTest {

    @Rule
    public BackendRule backend = new BackendRule();

    @Before
    public void writeContent() throws IOException {
        backend.write("GET/api/v1/onboarding/super-groups.json", "{\"success\":true,\"data\":{\"superGroup\":["
                + "{\"id\":\"sg1\",\"title\":\"Banking\",\"targetCount\":2,\"topTargets\":[{\"id\":\"t1\",\"title\":\"Clerk\"},{\"id\":\"t2\",\"title\":\"PO\"}]},"
                + "{\"id\":\"sg2\",\"title\":\"Railways\",\"targetCount\":1,\"topTargets\":[{\"id\":\"t3\",\"title\":\"NTPC\"}]}]}}");
    }

    /** Starts the screen, waits for the exams and ticks the first two; gives the activity. */
    private OnboardingActivity pickTwoExams() {
        OnboardingActivity activity = Robolectric.buildActivity(OnboardingActivity.class).setup().get();
        LinearLayout exams = activity.findViewById(R.id.exams_ll);
        // The list fills asynchronously; three children match the three top targets served, and
        // the first two map to t1 and t2, as the submitted ids show.
        waitFor(() -> exams.getChildCount() == 3);
        assertEquals(View.GONE, activity.binding.bottomOnboardingCl.getVisibility());
        ((CheckBox) exams.getChildAt(0)).performClick();
        ((CheckBox) exams.getChildAt(1)).performClick();
        // Idling the main looper lets the selection bar update before its visibility and count
        // text are read.
        ShadowLooper.idleMainLooper();
        assertEquals(View.VISIBLE, activity.binding.bottomOnboardingCl.getVisibility());
        assertEquals("2 exams selected", activity.binding.selectedExamCountTv.getText().toString());
        activity.binding.continueCl.performClick();
        return activity;
    }

    @Test
    public void submitsTheTwoPickedExamsAndCompletes() throws Exception {
        // With a success answer for the targets post, continue submits, marks onboarding completed
        // and moves on to the dashboard.
        backend.write("POST/api/v1/students/me/targets.json", "{\"success\":true}");
        OnboardingActivity activity = pickTwoExams();
        waitFor(activity::isFinishing);

        List<String> requests = backend.requests();
        // The last request is checked because the super-groups fetch came earlier; its body must
        // list exactly t1 and t2.
        assertTrue(requests.get(requests.size() - 1),
                requests.get(requests.size() - 1).endsWith("{\"targetIds\":[\"t1\",\"t2\"]}"));
        assertTrue(RuntimeEnvironment.getApplication().getSharedPreferences("user_prefs", Context.MODE_PRIVATE)
                .getBoolean("onboarding_completed", false));
        Intent next = shadowOf(activity).getNextStartedActivity();
        assertEquals(DashboardActivity.class.getName(), next.getComponent().getClassName());
    }

    @Test
    public void aServerErrorKeepsTheScreenAndShowsTheMessage() throws Exception {
        // No targets answer is written here, so the post finds no content and fails.
        OnboardingActivity activity = pickTwoExams();
        // The toast with the error message marks the end of the failed submit.
        waitFor(() -> ShadowToast.getLatestToast() != null);

        assertFalse(activity.isFinishing());
        assertNull(shadowOf(activity).getNextStartedActivity());
        assertFalse(RuntimeEnvironment.getApplication().getSharedPreferences("user_prefs", Context.MODE_PRIVATE)
                .getBoolean("onboarding_completed", false));
    }
}
