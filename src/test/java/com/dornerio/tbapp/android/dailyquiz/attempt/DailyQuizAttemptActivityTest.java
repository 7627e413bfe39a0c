/*
 * Runs the daily quiz attempt screen against the sample backend, opened from a home screen with a
 * five-minute quiz. The tests answer questions by their text, move through the pager, let the
 * looper clock run, and then read the submission request the backend recorded. They cover timing,
 * pausing, timeout auto-submit, an unknown quiz, and a refused submission that can be sent again.
 */
package com.dornerio.tbapp.android.dailyquiz.attempt;

import static com.dornerio.tbapp.Waits.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.widget.RadioGroup;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;

import com.dornerio.tbapp.R;
import com.dornerio.tbapp.BackendRule;
import com.dornerio.tbapp.Screens;
import com.dornerio.tbapp.android.ui.activities.testpromotion.TestPromotionActivity;
import com.dornerio.tbapp.models.misc.Test;
import com.dornerio.tbapp.models.testpromotion.TestPromoStartParams;

import org.junit.Rule;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;

import java.util.concurrent.TimeUnit;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class DailyQuizAttemptActivityTest {

    @Rule
    public BackendRule sample = new BackendRule(BackendRule.SAMPLE);

    private static DailyQuizAttemptActivity open(String quizId) {
        Test quiz = new Test();
        quiz.id = quizId;
        quiz.title = "Indian Polity: Parliament";
        // Duration is in milliseconds: 5 × 60_000 = 300_000, which the toolbar shows as "5:00
        // left".
        quiz.duration = 5 * 60_000;
        return Screens.open(DailyQuizAttemptActivity.class, home -> DailyQuizAttemptActivity.start(home, "ssc", quiz, "Home"));
    }

    /** Taps an option on the page of the question with that text. */
    private static void choose(DailyQuizAttemptActivity activity, String question, int option) {
        // Only pages the pager has already created are searched, and the question text identifies
        // the right one.
        for (int i = 0; i < activity.pager.getChildCount(); i++) {
            View page = activity.pager.getChildAt(i);
            if (((TextView) page.findViewById(R.id.question_text)).getText().toString().equals(question)) {
                ((RadioGroup) page.findViewById(R.id.question_options)).getChildAt(option).performClick();
                return;
            }
        }
        throw new AssertionError("no page for " + question);
    }

    @org.junit.Test
    public void answersAreSubmittedToTheServerAndTheResultOpens() throws Exception {
        DailyQuizAttemptActivity activity = open("ssc-polity-1");
        waitFor(() -> activity.pager.getAdapter() != null);
        assertEquals(3, activity.pager.getAdapter().getCount());
        assertEquals("Indian Polity: Parliament", activity.toolbarTitle.getText().toString());
        assertEquals("5:00 left", activity.toolbarSubTitle.getText().toString());
        // The previous button is hidden, not gone, while the first question is shown.
        assertEquals(View.INVISIBLE, activity.previousCl.getVisibility());

        choose(activity, "How many members can the President nominate to the Rajya Sabha?", 2);
        activity.nextCl.performClick();
        ShadowLooper.idleMainLooper();
        assertEquals(1, activity.pager.getCurrentItem());
        choose(activity, "Who presides over a joint sitting of Parliament?", 0);
        activity.nextCl.performClick();
        ShadowLooper.idleMainLooper();
        // After two steps the pager is on the last of the three questions, so the next button
        // turns into Submit.
        assertEquals("Submit", ((TextView) activity.nextCl.findViewById(R.id.next_text)).getText().toString());

        // Advances 12.5 s of looper time, so the submission reports a timeTaken of 12 whole
        // seconds.
        ShadowLooper.idleMainLooper(12_000 + 500, TimeUnit.MILLISECONDS);
        activity.nextCl.performClick();
        waitFor(activity::isFinishing);
        List<String> requests = sample.requests();
        // Only the two answered questions appear, with their option indexes. The third question,
        // left unanswered, is absent.
        assertEquals("POST /api/v1/daily-quizzes/ssc-polity-1/submit {\"courseId\":\"ssc\",\"timeTaken\":12,\"answers\":["
                + "{\"questionId\":\"ssc-polity-1-q1\",\"option\":2},{\"questionId\":\"ssc-polity-1-q2\",\"option\":0}]}",
                requests.get(requests.size() - 1));
        Intent result = shadowOf(activity).getNextStartedActivity();
        TestPromoStartParams params = (TestPromoStartParams) result.getSerializableExtra(TestPromotionActivity.PARAMS);
        assertEquals("ssc-polity-1", params.getTestId());
        assertEquals("ssc", params.getCourseId());
    }

    @org.junit.Test
    public void pauseStopsTheClockAndTheEndOfTimeSubmits() throws Exception {
        DailyQuizAttemptActivity activity = open("ssc-polity-1");
        waitFor(() -> activity.pager.getAdapter() != null);
        // 60.5 s off the 5:00 clock should leave a reading that starts with "4:0".
        ShadowLooper.idleMainLooper(60_000 + 500, TimeUnit.MILLISECONDS);
        String timeLeft = activity.toolbarSubTitle.getText().toString();
        assertTrue(timeLeft, timeLeft.startsWith("4:0"));

        activity.pauseContainer.performClick();
        AlertDialog paused = (AlertDialog) ShadowDialog.getLatestDialog();
        assertTrue(paused.isShowing());
        // While the pause dialog is showing, another 60.5 s must not move the clock.
        ShadowLooper.idleMainLooper(60_000 + 500, TimeUnit.MILLISECONDS);
        assertEquals(timeLeft, activity.toolbarSubTitle.getText().toString());

        paused.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        // After resuming, 300 s more runs the clock out, and the quiz submits itself with no
        // answers and a timeTaken equal to the full 300 s duration.
        ShadowLooper.idleMainLooper(300_000, TimeUnit.MILLISECONDS);
        waitFor(activity::isFinishing);
        assertTrue(sample.requested(
                "POST /api/v1/daily-quizzes/ssc-polity-1/submit {\"courseId\":\"ssc\",\"timeTaken\":300,\"answers\":[]}"));
    }

    @org.junit.Test
    public void aQuizTheServerDoesNotKnowShowsTheErrorView() throws Exception {
        // The sample backend has no questions for this id, so the server error view appears and
        // the activity stays open.
        DailyQuizAttemptActivity activity = open("no-such-quiz");
        waitFor(() -> activity.serverErrorView.getVisibility() == View.VISIBLE);
        assertEquals(View.GONE, activity.pager.getVisibility());
        assertFalse(activity.isFinishing());
    }

    @org.junit.Test
    public void aRefusedSubmissionKeepsTheAttemptAndCanBeSentAgain() throws Exception {
        // Only the questions response is served, so the submit request is refused.
        sample.restartEmpty();
        sample.writeSample("GET/api/v1/daily-quizzes/ssc-polity-1/questions.json");
        DailyQuizAttemptActivity activity = open("ssc-polity-1");
        waitFor(() -> activity.pager.getAdapter() != null);
        activity.pager.setCurrentItem(2);
        ShadowLooper.idleMainLooper();
        activity.nextCl.performClick();
        // The button is disabled while the submission is in flight and enabled again once it is
        // refused, with the progress bar hidden.
        assertFalse(activity.nextCl.isEnabled());
        waitFor(() -> activity.nextCl.isEnabled());
        assertFalse(activity.isFinishing());
        assertEquals(View.GONE, activity.progressBarView.getVisibility());

        // With a success response now written, the same tap submits and the activity finishes.
        sample.write("POST/api/v1/daily-quizzes/ssc-polity-1/submit.json", "{\"success\":true}");
        activity.nextCl.performClick();
        waitFor(activity::isFinishing);
    }
}
