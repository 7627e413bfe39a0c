/*
 * Opens the daily-quiz solutions screen for a quiz of the sample backend and checks what follows
 * its load: one pager page and one coloured tab per question, the bookmark request, the report
 * dialog, the jump to the quiz analysis, and the error view. Each test first waits for the pager
 * adapter, which is set only once the solutions have arrived; after a server error it stays null.
 */
package com.dornerio.tbapp.android.dailyquiz.solution;

import static com.dornerio.tbapp.Waits.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.graphics.drawable.GradientDrawable;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.core.content.ContextCompat;
import androidx.fragment.app.Fragment;

import com.dornerio.tbapp.R;
import com.dornerio.tbapp.BackendRule;
import com.dornerio.tbapp.Screens;
import com.dornerio.tbapp.android.ui.activities.testpromotion.TestPromotionActivity;
import com.dornerio.tbapp.models.testpromotion.TestPromoStartParams;
import com.dornerio.tbapp.base_question.report_question.ReportQuestionDialog;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLooper;

@RunWith(RobolectricTestRunner.class)
public class DailyQuizSolutionsActivityTest {

    @Rule
    public BackendRule sample = new BackendRule(BackendRule.SAMPLE);

    private static DailyQuizSolutionsActivity open(String quizId) {
        return Screens.open(DailyQuizSolutionsActivity.class, home -> DailyQuizSolutionsActivity.start(home, "ssc", quizId));
    }

    private static int tabColor(DailyQuizSolutionsActivity activity, int position) {
        // The tab strip's first child is the row holding the tab views; each tab's textTabs label
        // has a GradientDrawable background whose fill colour marks that question's result.
        TextView tab = ((ViewGroup) activity.tabs.getChildAt(0)).getChildAt(position).findViewById(R.id.textTabs);
        // getColor returns a ColorStateList, and its default colour is the plain fill that is
        // compared.
        return ((GradientDrawable) tab.getBackground()).getColor().getDefaultColor();
    }

    @Test
    public void solutionsLoadAndEachTabShowsItsResult() throws Exception {
        DailyQuizSolutionsActivity activity = open("ssc-polity-1");
        waitFor(() -> activity.pager.getAdapter() != null);
        assertEquals(3, activity.pager.getAdapter().getCount());
        assertEquals(3, ((ViewGroup) activity.tabs.getChildAt(0)).getChildCount());
        // In the sample data the first question was answered right, the second wrong and the third
        // skipped.
        assertEquals(ContextCompat.getColor(activity, R.color.solution_correct), tabColor(activity, 0));
        assertEquals(ContextCompat.getColor(activity, R.color.solution_wrong), tabColor(activity, 1));
        assertEquals(ContextCompat.getColor(activity, R.color.solution_skipped), tabColor(activity, 2));
        assertEquals(View.GONE, activity.progressBarView.getVisibility());
        // The solutions request names the quiz id in its path and asks for the English text.
        assertTrue(sample.requests().get(0).startsWith("GET /api/v1/daily-quizzes/ssc-polity-1/solutions?language=English"));
    }

    @Test
    public void aBookmarkReachesTheServer() throws Exception {
        DailyQuizSolutionsActivity activity = open("ssc-polity-1");
        waitFor(() -> activity.pager.getAdapter() != null);
        // The pager's first child is the first question's page, so the bookmark is for question
        // ssc-polity-1-q1.
        activity.pager.getChildAt(0).findViewById(R.id.solution_bookmark).performClick();
        waitFor(() -> sample.requested("POST /api/v1/questions/bookmarks"));
        // The request log also holds the earlier GET, so the first POST is picked out; passing it
        // as the assertion message shows its body on failure.
        String request = sample.requests().stream().filter(r -> r.startsWith("POST")).findFirst().get();
        assertTrue(request, request.contains("\"qid\":\"ssc-polity-1-q1\""));
    }

    @Test
    public void reportOpensTheReportDialogForThatQuestion() throws Exception {
        DailyQuizSolutionsActivity activity = open("ssc-polity-1");
        waitFor(() -> activity.pager.getAdapter() != null);
        activity.pager.getChildAt(0).findViewById(R.id.solution_report).performClick();
        ShadowLooper.idleMainLooper();
        Fragment dialog = activity.getSupportFragmentManager().getFragments().stream()
                .filter(f -> f instanceof ReportQuestionDialog).findFirst().orElse(null);
        assertNotNull(dialog);
        // The dialog receives the question id through its arguments under "question_id".
        assertEquals("ssc-polity-1-q1", dialog.requireArguments().getString("question_id"));
    }

    @Test
    public void analysisOpensTheQuizResultAndCloses() throws Exception {
        DailyQuizSolutionsActivity activity = open("ssc-polity-1");
        waitFor(() -> activity.pager.getAdapter() != null);
        shadowOf(activity).clickMenuItem(R.id.action_analysis);
        // The analysis menu item starts the promotion screen with a serialized
        // TestPromoStartParams carrying the quiz and course ids, and finishes this screen.
        Intent next = shadowOf(activity).getNextStartedActivity();
        TestPromoStartParams params = (TestPromoStartParams) next.getSerializableExtra(TestPromotionActivity.PARAMS);
        assertEquals("ssc-polity-1", params.getTestId());
        assertEquals("ssc", params.getCourseId());
        assertTrue(activity.isFinishing());
    }

    @Test
    public void theServersErrorIsShown() throws Exception {
        // The sample backend does not know this id and answers with an error.
        DailyQuizSolutionsActivity activity = open("no-such-quiz");
        waitFor(() -> activity.serverErrorView.getVisibility() == View.VISIBLE);
        assertEquals(View.GONE, activity.progressBarView.getVisibility());
        assertEquals(null, activity.pager.getAdapter());
    }
}
