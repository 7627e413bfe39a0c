/*
 * Runs the test-taking activity under Robolectric against a backend rule loaded with sample
 * content. Each test drives the activity through taps, dialogs and direct calls, then asserts on
 * its adapters, its pager, the intents it started and the requests the backend recorded. Tests
 * start the activity through start or startLoaded, which keep the controller so stopAll can tear
 * it down afterwards. Loading and syncing run off the main thread, so tests poll with waitFor and
 * run posted work with ShadowLooper before asserting. Tests that change the served content restart
 * the backend on a copy and write their overrides before the activity starts.
 */
package com.dornerio.tbapp.test;

import static com.dornerio.tbapp.Waits.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import com.dornerio.tbapp.BackendRule;
import com.dornerio.tbapp.android.tbpass.bottomsheet.TestTBPassBottomSheetDialog;
import com.dornerio.tbapp.android.ui.activities.testpromotion.TestPromotionActivity;
import com.dornerio.tbapp.models.tbpass.CurrentPass;
import com.dornerio.tbapp.prefs.UserPrefs;
import com.dornerio.tbapp.pyp_submodule.pdfviewer.PreviousYearPaperPDFActivity;
import com.dornerio.tbapp.test.analysis2.TestAnalysis2Activity;

import org.junit.After;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;
import java.util.concurrent.TimeUnit;


/** Taking a test, on the sample content of the backend stand-in (a free test of 2 sections, 5 questions). */
@RunWith(RobolectricTestRunner.class)
public class TestQuestionsActivityTest {

    /**
     * Id of the free sample test; TEST_PATH prefixes every endpoint the assertions look for, such
     * as asm-status, responses, state, sync and submit.
     */
    private static final String TEST_ID = "ssc-free-mock-1";
    private static final String TEST_PATH = "/api/v2/tests/" + TEST_ID;

    /**
     * Serves the sample content for every test and records each request as a line beginning with
     * method and path, which requested and waitFor search.
     */
    @Rule
    public BackendRule backend = new BackendRule(BackendRule.SAMPLE);

    private ActivityController<TestQuestionsActivity> controller;

    @After
    public void stopAll() {
        // Tears down only if a test started an activity; pause, stop and destroy run in lifecycle
        // order so the activity's own teardown runs between tests.
        if (controller != null) controller.pause().stop().destroy();
    }

    private TestQuestionsActivity start(Intent extras) {
        // The caller's extras are copied onto an explicit intent for the activity, as the system
        // would deliver them.
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), TestQuestionsActivity.class).putExtras(extras);
        // setup drives create, start and resume in one call; the controller is kept for stopAll.
        controller = Robolectric.buildActivity(TestQuestionsActivity.class, intent).setup();
        return controller.get();
    }

    private TestQuestionsActivity startLoaded() throws Exception {
        // show_instructions false skips the instruction screen, so the free test's questions load
        // straight away.
        TestQuestionsActivity activity = start(new Intent().putExtra("test_id", TEST_ID).putExtra("is_free", true)
                .putExtra("show_instructions", false));
        // The adapter is only assigned once the questions have loaded in the background, so its
        // presence marks a finished load.
        waitFor(() -> activity.questionsPagerAdapter != null);
        return activity;
    }

    /**
     * True if any recorded request starts with start (method and path) and contains part anywhere,
     * for example a JSON fragment of a sync body.
     */
    private boolean requested(String start, String part) {
        for (String request : backend.requests()) if (request.startsWith(start) && request.contains(part)) return true;
        return false;
    }

    @Test
    public void freeTestLoadsAndShowsItsFirstQuestion() throws Exception {
        TestQuestionsActivity activity = startLoaded();

        assertEquals(0, activity.viewPager.getCurrentItem());
        assertEquals("q1", activity.questionsPagerAdapter.getQuestion(0)._id);
        // Each question is rendered as HTML into its own WebView; the shadow keeps the last
        // loadDataWithBaseURL data, which must hold the first question's series.
        String html = shadowOf(activity.questionsPagerAdapter.questionViews.get(0).webView).getLastLoadDataWithBaseURL().data;
        assertTrue(html, html.contains("2, 4, 8, 16"));
        // Five questions over two sections, matching the sample test.
        assertEquals(5, activity.sidePaneAdapter.getQuestionCount());
        assertEquals(2, activity.sectionTabsAdapter.getItemCount());
        // Besides the test itself, loading also fetched these three.
        assertTrue(requested("GET " + TEST_PATH + "/asm-status", ""));
        assertTrue(requested("GET " + TEST_PATH + "/responses", ""));
        assertTrue(requested("GET " + TEST_PATH + "/state", ""));
    }

    @Test
    public void answeringMarkingAndGoingNextChangeTheSidePane() throws Exception {
        TestQuestionsActivity activity = startLoaded();
        SidePaneQuestionsAdapter sidePane = activity.sidePaneAdapter;
        // The saved responses hold q2, marked for review and visited without an answer.
        assertEquals(0, sidePane.getAnsweredCount());
        assertEquals(1, sidePane.getMarkedCount());
        // Sections are zero-based: q1 and q2 form section 0, so section 1 holds q3 to q5, none of
        // them visited yet.
        assertEquals(3, sidePane.getSectionNotVisitedCount(1));

        // Answers the first question with option 2 directly, without going through its WebView.
        activity.onAnswered(0, "2", null);
        assertEquals(1, sidePane.getAnsweredCount());

        activity.findViewById(R.id.mark_next_tv).performClick();
        // The page change is posted, so the looper must run before the pager and counts are
        // checked; the mark on q1 joins the one on q2, giving 2.
        ShadowLooper.idleMainLooper();
        assertEquals(2, sidePane.getMarkedCount());
        assertEquals(1, activity.viewPager.getCurrentItem());

        activity.findViewById(R.id.save_next_tv).performClick();
        ShadowLooper.idleMainLooper();
        // Pager item 2 is q3, the first question of section 1, so visiting it drops that section's
        // not-visited count from 3 to 2.
        assertEquals(2, activity.viewPager.getCurrentItem());
        assertEquals(1, activity.currentSection);
        assertEquals(2, sidePane.getSectionNotVisitedCount(1));
        // Leaving q1 synced its answer and mark.
        waitFor(() -> requested("POST " + TEST_PATH + "/sync", "\"qid\":\"q1\""));
        assertTrue(requested("POST " + TEST_PATH + "/sync", "\"markedOption\":\"2\""));
    }

    @Test
    public void submitSendsTheResponseAndOpensTheAnalysis() throws Exception {
        TestQuestionsActivity activity = startLoaded();
        activity.onAnswered(0, "4", null);

        activity.findViewById(R.id.action_submit).performClick();
        // The submit action opens a confirmation dialog; only its submit button sends the
        // responses.
        ShadowDialog.getLatestDialog().findViewById(R.id.test_submit_button).performClick();

        // The activity finishes after submitting, having started the analysis with the same test
        // id.
        waitFor(activity::isFinishing);
        assertTrue(requested("POST " + TEST_PATH + "/submit", "\"markedOption\":\"4\""));
        Intent next = shadowOf(activity).getNextStartedActivity();
        assertEquals(TestAnalysis2Activity.class.getName(), next.getComponent().getClassName());
        assertEquals(TEST_ID, next.getStringExtra("test_id"));
    }

    @Test
    public void resumingWithTheTimeUpSubmitsTheTest() throws Exception {
        // Restarting on a copy makes the write below go to the content now being served.
        backend.restartOnSampleCopy();
        // The saved state leaves one second on the clock, so the countdown runs out soon after
        // loading and the activity submits without any tap.
        backend.write("GET" + TEST_PATH + "/state.json",
                "{\"success\": true, \"data\": {\"isActive\": true, \"remainingTimeInSec\": 1, \"sectionPosition\": 1, \"questionPosition\": 1}}");
        TestQuestionsActivity activity = startLoaded();

        waitFor(activity::isFinishing);
        assertTrue(requested("POST " + TEST_PATH + "/submit", ""));
    }

    @Test
    public void aSectionSubmittedAfterACancelledOneLeavesNoCountdownBehindAndSyncsEachQuestionOnce() throws Exception {
        backend.restartOnSampleCopy();
        String testFile = "GET" + TEST_PATH + ".json";
        // Turns off shared section time and turns on sectional submit, so each section runs its
        // own clock and can be submitted alone.
        backend.write(testFile, BackendRule.sample(testFile).replace("\"sectionTimeSharedFlag\": true", "\"sectionTimeSharedFlag\": false")
                .replace("\"isSectionalSubmit\": false", "\"isSectionalSubmit\": true"));
        TestQuestionsActivity activity = startLoaded();
        activity.findViewById(R.id.sectional_submit).performClick();
        // Cancelling the first dialog must not leave its countdown running.
        ShadowDialog.getLatestDialog().findViewById(R.id.test_submit_button_cancel).performClick();
        ShadowLooper.idleMainLooper();
        activity.findViewById(R.id.sectional_submit).performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.test_submit_button).performClick();
        // Confirming submits section 0 and moves on to section 1.
        waitFor(() -> activity.currentSection == 1);

        // The cancelled dialog counted down the first section's 865 s left; the second has 900.
        ShadowLooper.idleMainLooper(866, TimeUnit.SECONDS);
        // 866 s passes the first section's 865 s but not the second's 900, so a submission at this
        // point could only come from a leftover countdown.
        assertFalse(activity.isSubmitted);

        activity.findViewById(R.id.save_next_tv).performClick();
        // Leaving q3 syncs it; q4 has only just been opened, so no sync for it may have been sent.
        waitFor(() -> requested("POST " + TEST_PATH + "/sync", "\"qid\":\"q3\""));
        assertFalse(requested("POST " + TEST_PATH + "/sync", "\"qid\":\"q4\""));
    }

    @Test
    public void pausingSyncsThePauseAndLeavesTheTest() throws Exception {
        TestQuestionsActivity activity = startLoaded();

        // Tapping the progress bar opens the pause dialog; confirming syncs the pause and finishes
        // the activity.
        activity.progressBarView.performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.button_yes).performClick();

        waitFor(activity::isFinishing);
        assertTrue(requested("POST " + TEST_PATH + "/sync", "\"isPause\":true"));
    }

    @Test
    public void calculatorOpensComputesAndCloses() throws Exception {
        TestQuestionsActivity activity = startLoaded();
        View calculator = activity.findViewById(R.id.calculator_include);

        shadowOf(activity).clickMenuItem(R.id.action_calculator);
        assertEquals(View.VISIBLE, calculator.getVisibility());
        // Keys are found by their label; 12 × 3 = 36.
        for (String key : new String[]{"1", "2", "×", "3", "="}) key(calculator, key).performClick();
        assertEquals("36", ((TextView) activity.findViewById(R.id.calculator_display)).getText().toString());

        // The same menu item toggles the calculator off again.
        shadowOf(activity).clickMenuItem(R.id.action_calculator);
        assertEquals(View.GONE, calculator.getVisibility());
    }

    /** The calculator's key with exactly this text. */
    private static View key(View view, String text) {
        // Depth-first search: a Button whose text equals text is returned at once, a leaf that is
        // not a group ends its branch with null, and a group returns the first child subtree
        // holding a match, or null when none does.
        if (view instanceof android.widget.Button && ((TextView) view).getText().toString().equals(text)) return view;
        if (!(view instanceof android.view.ViewGroup)) return null;
        for (int i = 0; i < ((android.view.ViewGroup) view).getChildCount(); i++) {
            View key = key(((android.view.ViewGroup) view).getChildAt(i), text);
            if (key != null) return key;
        }
        return null;
    }

    @Test
    public void aSubmittedLiveTestOpensThePromotionScreen() throws Exception {
        backend.restartOnSampleCopy();
        // The instructions mark the test live with an end time, which sends the finished test to
        // the promotion screen instead of the analysis.
        backend.write("GET" + TEST_PATH + "/instructions.json",
                "{\"success\": true, \"data\": {\"title\": \"Live mock\", \"isLive\": true, \"endTime\": \"2030-01-01T10:00:00\"}}");
        // Without show_instructions false, the instruction screen shows first.
        TestQuestionsActivity activity = start(new Intent().putExtra("test_id", TEST_ID));
        View startButton = activity.findViewById(R.id.test_instructions_start);
        // The start button is enabled only once the instructions have loaded.
        waitFor(startButton::isEnabled);
        startButton.performClick();
        waitFor(() -> activity.questionsPagerAdapter != null);

        activity.findViewById(R.id.action_submit).performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.test_submit_button).performClick();

        waitFor(activity::isFinishing);
        Intent next = shadowOf(activity).getNextStartedActivity();
        assertEquals(TestPromotionActivity.class.getName(), next.getComponent().getClassName());
    }

    @Test
    public void paidTestWithoutPassShowsThePassSheetAndDoesNotStart() throws Exception {
        // can_test_unlock false makes the test need a pass, and no pass has been saved here.
        TestQuestionsActivity activity = start(new Intent().putExtra("test_id", TEST_ID).putExtra("can_test_unlock", false));
        View startButton = activity.findViewById(R.id.test_instructions_start);
        waitFor(startButton::isEnabled);

        startButton.performClick();
        // Runs the tap's posted work so the sheet's fragment transaction commits before the
        // lookup.
        ShadowLooper.idleMainLooper();

        assertNotNull(activity.getSupportFragmentManager().findFragmentByTag(
                TestTBPassBottomSheetDialog.Companion.getFragmentTag()));
        assertNull(activity.questionsPagerAdapter);
        // A GET of the test path with a query would fetch the questions; none may have been made.
        for (String request : backend.requests()) assertFalse(request, request.startsWith("GET " + TEST_PATH + "?"));
    }

    @Test
    public void paidTestWithValidPassStartsFromItsInstructions() throws Exception {
        // A pass expiring 365 days from now (365 × 24 × 3600 × 1000 ms), in the format the pass
        // stores, stays valid whenever the test runs.
        String nextYear = new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss", Locale.US).format(new Date(System.currentTimeMillis() + 365L * 24 * 3600 * 1000));
        // Saved before the activity starts, so the start tap finds the pass.
        UserPrefs.setCurrentPass(new CurrentPass("pass-1", "Test Pass", null, nextYear));
        TestQuestionsActivity activity = start(new Intent().putExtra("test_id", TEST_ID).putExtra("can_test_unlock", false));
        View startButton = activity.findViewById(R.id.test_instructions_start);
        waitFor(startButton::isEnabled);

        startButton.performClick();
        waitFor(() -> activity.questionsPagerAdapter != null);

        assertNull(activity.getSupportFragmentManager().findFragmentByTag(
                TestTBPassBottomSheetDialog.Companion.getFragmentTag()));
        assertEquals("q1", activity.questionsPagerAdapter.getQuestion(0)._id);
    }

    @Test
    public void viewPdfOpensThePapersPdf() {
        TestQuestionsActivity activity = start(new Intent().putExtra("test_id", TEST_ID)
                .putExtra("is_pdf_available", true).putExtra("pdf_id", "pyp-ssc-cgl-2023"));

        // The PDF button opens the viewer with pdf_id passed as resourceId and finishes this
        // activity, all within the same click.
        activity.findViewById(R.id.viewPdfCTA).performClick();

        Intent pdf = shadowOf(activity).getNextStartedActivity();
        assertEquals(PreviousYearPaperPDFActivity.class.getName(), pdf.getComponent().getClassName());
        assertEquals("pyp-ssc-cgl-2023", pdf.getStringExtra("resourceId"));
        assertTrue(activity.isFinishing());
    }

    @Test
    public void aTestTheServerDoesNotHaveShowsTheErrorView() throws Exception {
        // No content is served for this id, so the load fails and the error view shows in place of
        // the questions.
        TestQuestionsActivity activity = start(new Intent().putExtra("test_id", "no-such-test").putExtra("show_instructions", false));

        waitFor(() -> activity.errorView.getVisibility() == View.VISIBLE);
        assertNull(activity.questionsPagerAdapter);
    }
}
