/*
 * Runs the daily quiz list screen against the sample backend. It checks the rows for quizzes and
 * subjects and the screens they open, and that switching course through the toolbar spinner
 * reloads the list, saves the choice, posts an exam-change event and reports it to the server. It
 * also checks which error view shows for a server failure and for a connection failure. The list
 * is laid out before every row lookup so the view holders exist.
 */
package com.dornerio.tbapp.android.dailyquiz.list;

import static com.dornerio.tbapp.Screens.layout;
import static com.dornerio.tbapp.Waits.waitFor;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.widget.Spinner;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.dornerio.tbapp.R;
import com.dornerio.tbapp.BackendRule;
import com.dornerio.tbapp.android.dailyquiz.attempt.DailyQuizAttemptActivity;
import com.dornerio.tbapp.android.dailyquiz.list.subjectwise.DailyQuizSubjectListActivity;
import com.dornerio.tbapp.android.ui.activities.testpromotion.TestPromotionActivity;
import com.dornerio.tbapp.models.events.EventExamChange;
import com.dornerio.tbapp.models.misc.Test;
import com.dornerio.tbapp.models.testpromotion.TestPromoStartParams;
import com.dornerio.tbapp.prefs.UserPrefs;

import org.junit.Rule;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashSet;

import de.greenrobot.event.EventBus;

@RunWith(RobolectricTestRunner.class)
public class DailyQuizListActivityTest {

    @Rule
    public BackendRule sample = new BackendRule(BackendRule.SAMPLE);

    /**
     * Set only by onEvent while this test is registered with the EventBus.
     */
    private EventExamChange examChange;

    /**
     * Must stay public: the EventBus finds handler methods named onEvent by reflection on the
     * registered object.
     */
    public void onEvent(EventExamChange event) {
        examChange = event;
    }

    private static DailyQuizListActivity open(String courseId) {
        Context context = RuntimeEnvironment.getApplication();
        return Robolectric.buildActivity(DailyQuizListActivity.class,
                new Intent(context, DailyQuizListActivity.class).putExtra("courseId", courseId)).setup().get();
    }

    /**
     * A 480 by 4000 layout is tall enough for all five rows to have holders. It is repeated before
     * each read because rows may change between reads.
     */
    private static String text(RecyclerView list, int position, int id) {
        layout(list, 480, 4000);
        return ((TextView) list.findViewHolderForAdapterPosition(position).itemView.findViewById(id)).getText().toString();
    }

    @org.junit.Test
    public void listShowsTheCoursesQuizzesAndSubjectsAndOpensThem() throws Exception {
        DailyQuizListActivity activity = open("ssc");
        // Five rows: two quizzes followed by the subject rows.
        waitFor(() -> activity.quizAdapter.getItemCount() == 5);
        RecyclerView list = activity.recyclerView;
        assertEquals(View.VISIBLE, list.getVisibility());
        assertEquals(View.GONE, activity.progressBarView.getVisibility());
        assertEquals("Indian Polity: Parliament", text(list, 0, R.id.daily_quiz_title));
        assertEquals("New", text(list, 0, R.id.daily_quiz_tag));
        assertEquals("3 Qs | 5 mins", text(list, 0, R.id.daily_quiz_sub_title));
        assertEquals("Start", text(list, 0, R.id.button_start_quiz));
        // The second quiz is already attempted, so its subtitle shows score and time instead of
        // question count and duration.
        assertEquals("3/3 correct | 2:22 mins", text(list, 1, R.id.daily_quiz_sub_title));
        assertEquals("View", text(list, 1, R.id.button_start_quiz));
        assertEquals("Quantitative Aptitude", text(list, 2, R.id.daily_quiz_subject_title));
        // The subject row counts attempted quizzes out of all the quizzes in that subject: 1 of 2
        // here.
        assertEquals("1/2 quizzes attempted", text(list, 2, R.id.daily_quiz_subject_sub_title));
        assertEquals("1 quizzes", text(list, 3, R.id.daily_quiz_subject_sub_title));

        // An unattempted quiz opens its attempt, an attempted one its result, a subject its list.
        list.findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.button_start_quiz).performClick();
        Intent attempt = shadowOf(activity).getNextStartedActivity();
        assertEquals(DailyQuizAttemptActivity.class.getName(), attempt.getComponent().getClassName());
        assertEquals("ssc-polity-1", attempt.<Test>getParcelableExtra("quiz").id);
        assertEquals("ssc", attempt.getStringExtra("courseId"));

        ShadowLooper.idleMainLooper(); // the buttons take one tap per frame
        list.findViewHolderForAdapterPosition(1).itemView.findViewById(R.id.button_start_quiz).performClick();
        Intent result = shadowOf(activity).getNextStartedActivity();
        assertEquals(TestPromotionActivity.class.getName(), result.getComponent().getClassName());
        TestPromoStartParams params = (TestPromoStartParams) result.getSerializableExtra(TestPromotionActivity.PARAMS);
        assertEquals("ssc-english-1", params.getTestId());
        assertEquals("ssc", params.getCourseId());

        ShadowLooper.idleMainLooper();
        list.findViewHolderForAdapterPosition(2).itemView.findViewById(R.id.daily_quiz_subject_containter).performClick();
        Intent subject = shadowOf(activity).getNextStartedActivity();
        assertEquals(DailyQuizSubjectListActivity.class.getName(), subject.getComponent().getClassName());
        assertEquals("Quantitative Aptitude", subject.getStringExtra("subjectName"));
        assertEquals("ssc-maths", subject.getStringExtra("subjectId"));
        ArrayList<Test> tests = subject.getParcelableArrayListExtra("subjectTests");
        assertEquals(Arrays.asList("ssc-maths-1", "ssc-maths-2"), Arrays.asList(tests.get(0).id, tests.get(1).id));
    }

    @org.junit.Test
    public void changingTheCourseReloadsItsQuizzesAndSavesIt() throws Exception {
        // Seeding a selected course and two course ids makes the toolbar spinner appear with SSC
        // selected. commit writes synchronously, before the activity reads the values.
        RuntimeEnvironment.getApplication().getSharedPreferences("user_prefs", Context.MODE_PRIVATE).edit()
                .putString("selected_course_id", "ssc")
                .putStringSet("course_ids", new HashSet<>(Arrays.asList("ssc", "banking"))).commit();
        // The finally block unregisters the test so it does not keep receiving events after the
        // test ends.
        EventBus.getDefault().register(this);
        try {
            DailyQuizListActivity activity = open("ssc");
            waitFor(() -> activity.quizAdapter.getItemCount() == 5);
            Spinner spinner = findSpinner(activity);
            assertEquals(View.VISIBLE, spinner.getVisibility());
            assertEquals("SSC", spinner.getSelectedItem());

            spinner.setSelection(0); // "Banking", sorted first
            // Banking has two rows. The saved course id, the posted event and the request to the
            // server must all name banking.
            waitFor(() -> activity.quizAdapter.getItemCount() == 2);
            assertEquals("banking", UserPrefs.getSelectedCourseId());
            assertEquals("banking", examChange.currentExam);
            waitFor(() -> sample.requests().contains(
                    "POST /api/v1/students/me/current-course {\"courseId\":\"banking\"}"));
        } finally {
            EventBus.getDefault().unregister(this);
        }
    }

    /**
     * Looks only at the toolbar's direct children for the course spinner.
     */
    private static Spinner findSpinner(DailyQuizListActivity activity) {
        android.view.ViewGroup toolbar = activity.findViewById(R.id.toolbar);
        for (int i = 0; i < toolbar.getChildCount(); i++) {
            if (toolbar.getChildAt(i) instanceof Spinner) return (Spinner) toolbar.getChildAt(i);
        }
        throw new AssertionError("no course spinner");
    }

    @org.junit.Test
    public void serverAndNetworkErrorsShowTheirViewsAndRetryReloads() throws Exception {
        // An unknown course gets a server error, which shows the server error view and not the
        // network one.
        DailyQuizListActivity activity = open("no-such-course");
        waitFor(() -> activity.serverErrorView.getVisibility() == View.VISIBLE);
        assertEquals(View.GONE, activity.networkErrorView.getVisibility());

        // Port 1 on loopback is pointed at so that the retry cannot connect. It should fail with a
        // network error, which swaps the views and leaves the adapter empty.
        System.setProperty(com.dornerio.tbapp.network.NetworkUtils.BASE_URL_PROPERTY, "http://127.0.0.1:1/");
        activity.serverErrorView.findViewById(R.id.retry).performClick();
        waitFor(() -> activity.networkErrorView.getVisibility() == View.VISIBLE);
        assertEquals(View.GONE, activity.serverErrorView.getVisibility());
        assertEquals(0, activity.quizAdapter.getItemCount());
    }
}
