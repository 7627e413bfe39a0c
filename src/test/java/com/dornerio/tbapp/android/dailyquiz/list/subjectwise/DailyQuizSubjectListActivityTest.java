/*
 * Drives the subject-wise daily-quiz list against the sample backend: opening it by subject name,
 * narrowing it with the filter panel, searching it, and opening it with quizzes handed in. Each
 * test runs the main looper until the adapter's count changes, because the list fills only after
 * the server answers. Filter state is read back through the activity's filter controller, and the
 * panel is looked up again in the fragment manager every time it is opened.
 */
package com.dornerio.tbapp.android.dailyquiz.list.subjectwise;

import static com.dornerio.tbapp.Waits.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.view.View;
import android.widget.GridView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.dornerio.tbapp.R;
import com.dornerio.tbapp.BackendRule;
import com.dornerio.tbapp.Screens;
import com.dornerio.tbapp.models.misc.Test;

import org.junit.Rule;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.fakes.RoboMenuItem;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;

@RunWith(RobolectricTestRunner.class)
public class DailyQuizSubjectListActivityTest {

    @Rule
    public BackendRule sample = new BackendRule(BackendRule.SAMPLE);

    /** The subject list as launchWithoutTests opens it: its quizzes come from the server. */
    private static DailyQuizSubjectListActivity open(String subjectName) {
        // launchWithoutTests passes only a subject name and a course name, so the list has to be
        // fetched; the course name "SSC" is expected to arrive as the lower-case id "ssc".
        DailyQuizSubjectListActivity activity = Screens.open(DailyQuizSubjectListActivity.class,
                home -> DailyQuizSubjectListActivity.launchWithoutTests(home, subjectName, "SSC"));
        assertEquals("ssc", activity.getIntent().getStringExtra("courseId"));
        return activity;
    }

    private static String title(DailyQuizSubjectListActivity activity, int position) {
        RecyclerView list = activity.recyclerView;
        // findViewHolderForAdapterPosition only finds rows that have been laid out, so the list is
        // measured tall enough to hold the rows asked for.
        Screens.layout(list, 480, 4000);
        return ((TextView) list.findViewHolderForAdapterPosition(position).itemView.findViewById(R.id.daily_quiz_title))
                .getText().toString();
    }

    @org.junit.Test
    public void filterNarrowsTheListAndResetRestoresIt() throws Exception {
        DailyQuizSubjectListActivity activity = open("Quantitative Aptitude");
        waitFor(() -> activity.adapter.getItemCount() == 2);
        assertEquals("Quantitative Aptitude Quizzes", ((TextView) activity.findViewById(R.id.toolbar_title_tv)).getText().toString());

        activity.onOptionsItemSelected(new RoboMenuItem(R.id.action_filter));
        // Lets the fragment transaction started by the menu item run, so the panel exists when it
        // is looked up.
        ShadowLooper.idleMainLooper();
        DailyQuizFilterFragment panel = (DailyQuizFilterFragment) activity.getSupportFragmentManager()
                .findFragmentById(R.id.daily_quiz_filter_container);
        GridView exams = panel.examsGridView;
        assertEquals("SSC CGL", exams.getAdapter().getItem(0));
        assertEquals("SSC CHSL", exams.getAdapter().getItem(1));
        assertEquals(2, panel.quizStateGridView.getAdapter().getCount());

        // Applying with nothing chosen asks for a choice and keeps the panel.
        panel.testFilterApply.performClick();
        assertEquals("Choose a filter first", ShadowToast.getTextOfLatestToast());
        assertTrue(panel.isAdded());

        // Only the quiz for SSC CHSL is left once that exam is applied.
        exams.getAdapter().getView(1, null, exams).performClick();
        panel.testFilterApply.performClick();
        waitFor(() -> activity.adapter.getItemCount() == 1);
        assertEquals(1, activity.filterController.getAppliedFilterCount());
        assertEquals("Time and Work", title(activity, 0));
        // A valid choice is expected to close the panel, which is why it is fetched again once the
        // filter menu is reopened.
        assertTrue(activity.getSupportFragmentManager().findFragmentById(R.id.daily_quiz_filter_container) == null);

        activity.onOptionsItemSelected(new RoboMenuItem(R.id.action_filter));
        ShadowLooper.idleMainLooper();
        panel = (DailyQuizFilterFragment) activity.getSupportFragmentManager().findFragmentById(R.id.daily_quiz_filter_container);
        // Reset goes through the panel's own menu handler; both quizzes and zero applied filters
        // are expected back.
        panel.onOptionsItemSelected(new RoboMenuItem(R.id.action_reset));
        waitFor(() -> activity.adapter.getItemCount() == 2);
        assertEquals(0, activity.filterController.getAppliedFilterCount());
    }

    @org.junit.Test
    public void aSearchWithNoMatchShowsTheNoResultViewAndItsResetRestoresTheList() throws Exception {
        DailyQuizSubjectListActivity activity = open("Quantitative Aptitude");
        waitFor(() -> activity.adapter.getItemCount() == 2);
        assertEquals(View.GONE, activity.noFilterView.getVisibility());

        // "zzz" matches no title, so the list empties and the no-result view shows in its place.
        activity.onQueryTextChange("zzz");
        waitFor(() -> activity.noFilterView.getVisibility() == View.VISIBLE);
        assertEquals(0, activity.adapter.getItemCount());

        // The lower-case query finds "Time and Work", so matching is expected to ignore case.
        activity.onQueryTextChange("work");
        waitFor(() -> activity.adapter.getItemCount() == 1);
        assertEquals(View.GONE, activity.noFilterView.getVisibility());

        activity.onQueryTextChange("zzz");
        waitFor(() -> activity.noFilterView.getVisibility() == View.VISIBLE);
        // The reset button inside the no-result view is expected to bring back both quizzes and
        // hide that view.
        activity.noFilterView.findViewById(R.id.test_reset_filter).performClick();
        waitFor(() -> activity.adapter.getItemCount() == 2);
        assertEquals(View.GONE, activity.noFilterView.getVisibility());
    }

    @org.junit.Test
    public void handedInQuizzesNeedNoServerAndAnUnknownSubjectHasNone() throws Exception {
        Test quiz = new Test();
        quiz.id = "local-1";
        quiz.title = "Handed-in quiz";
        ArrayList<Test> tests = new ArrayList<>();
        tests.add(quiz);
        DailyQuizSubjectListActivity activity = Screens.open(DailyQuizSubjectListActivity.class,
                home -> DailyQuizSubjectListActivity.launch(home, "ssc", tests, "Reasoning", "ssc-reasoning", 0));
        ShadowLooper.idleMainLooper();
        assertEquals(1, activity.adapter.getItemCount());
        // With quizzes passed in, the screen is expected to send no request at all to the backend.
        assertTrue(sample.requests().isEmpty());

        // A subject the server does not list has no quizzes.
        DailyQuizSubjectListActivity unknown = open("Music");
        // An unknown subject shows noQuizView, not the noFilterView used when a search or filter
        // matches nothing.
        waitFor(() -> unknown.noQuizView.getVisibility() == View.VISIBLE);
        assertEquals(0, unknown.adapter.getItemCount());
    }
}
