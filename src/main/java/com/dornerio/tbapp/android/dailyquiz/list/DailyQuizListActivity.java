/*
 * Shows one course's daily quizzes and subject groups in a list and lets the user switch course
 * from a spinner placed in the toolbar. onCreate binds the views, wires the retry buttons and
 * adapter clicks to the presenter, and builds a QuizSource and a presenter before setting up the
 * toolbar. The presenter drives the screen through the DailyQuizListView callbacks, which fill the
 * adapter and toggle the list, progress bar and empty states. A spinner change rewrites the shared
 * QuizSource course and restarts the presenter.
 */
package com.dornerio.tbapp.android.dailyquiz.list;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.Spinner;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.dornerio.tbapp.R;
import com.dornerio.tbapp.analytics.Analytics;
import com.dornerio.tbapp.analytics.analytics_events.AnalyticsEvent;
import com.dornerio.tbapp.android.dailyquiz.attempt.DailyQuizAttemptActivity;
import com.dornerio.tbapp.android.dailyquiz.list.subjectwise.DailyQuizSubjectListActivity;
import com.dornerio.tbapp.android.home.ExamSpinnerAdapter;
import com.dornerio.tbapp.android.ui.activities.testpromotion.TestPromotionActivity;
import com.dornerio.tbapp.base.ui.activities.BaseActivity;
import com.dornerio.tbapp.constants.Constants;
import com.dornerio.tbapp.general.Common;
import com.dornerio.tbapp.models.dailyQuiz.DailyQuizQuizItem;
import com.dornerio.tbapp.models.dailyQuiz.DailyQuizSubjectDataItem;
import com.dornerio.tbapp.models.events.EventExamChange;
import com.dornerio.tbapp.models.misc.Test;
import com.dornerio.tbapp.models.testpromotion.TestPromoStartParams;
import com.dornerio.tbapp.prefs.UserPrefs;
import com.dornerio.tbapp.volley.ProfileApi;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Collections;
import java.util.Date;
import java.util.HashSet;

public class DailyQuizListActivity extends BaseActivity implements DailyQuizListView, View.OnClickListener {

    @BindView(R.id.recycler_view)
    RecyclerView recyclerView;
    @BindView(R.id.empty_state_error_container)
    View serverErrorView;
    @BindView(R.id.empty_state_no_network_container)
    View networkErrorView;
    @BindView(R.id.empty_state_no_quiz_container)
    View noQuizView;
    @BindView(R.id.progress_bar)
    View progressBarView;
    QuizAdapter quizAdapter;
    /**
     * Assigned only through setPresenter; the object built in loadQuizzes is not stored here, so
     * setPresenter must have run before onStart uses this field.
     */
    private QuizListPresenter presenter;
    private ExamSpinnerAdapter examSpinnerAdapter;
    private Spinner examSpinner;
    /**
     * Replaced by the stored course id in onCreate before the spinner is built. Spinner choices
     * are compared against it so that re-selecting the current course does nothing.
     */
    private String selectedCourseId = "";
    /**
     * The same instance is handed to the presenter, so writing its courseId from the spinner
     * changes what the next presenter.start loads.
     */
    private QuizSource quizSource;

    private void initViews(LayoutInflater inflater) {
        setupToolbar(inflater);
    }

    /**
     * The course id travels under the "courseId" extra, which onCreate reads back for loadQuizzes.
     */
    public static void start(Context context, String courseId) {
        Intent starter = new Intent(context, DailyQuizListActivity.class);
        starter.putExtra("courseId", courseId);
        context.startActivity(starter);
    }

    private void loadQuizzes(String courseId) {
        quizSource = new QuizSource(this, courseId);
        new QuizListPresenterImpl(this, quizSource, new QuizListCallback(this));
    }

    private void setupExamSpinner(ArrayList<String> courseIds) {
        // With no stored course id, the spinner is neither filled, given a listener, nor made
        // visible.
        if (TextUtils.isEmpty(UserPrefs.getSelectedCourseId())) {
            return;
        }
        // A set removes repeated names when several ids map to the same course name; ids with no
        // name are dropped.
        HashSet<String> courseNamesSet = new HashSet<>();
        for (String id : courseIds) {
            String course = Constants.CourseId.courseNames.get(id);
            if (null != course) courseNamesSet.add(course);
        }
        ArrayList courseNames = new ArrayList<>(courseNamesSet);
        // Names are sorted in natural String order, not in the order of courseIds.
        Collections.sort(courseNames);
        examSpinnerAdapter = new ExamSpinnerAdapter(this, R.layout.exam_spinner_item_layout, courseNames);
        examSpinner.setAdapter(examSpinnerAdapter);
        // The selection is set before the listener is attached. If the current course has no name
        // in the list, indexOf gives -1.
        examSpinner.setSelection(courseNames.indexOf(Constants.CourseId.courseNames.get(selectedCourseId)));
        examSpinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                String selectedCourseName = parent.getItemAtPosition(position).toString();
                String courseId = Common.findKeyByValue(selectedCourseName);
                // A null id, or a choice equal to the current course such as the spinner's initial
                // selection callback, causes no reload.
                if (null != courseId && courseId.compareTo(selectedCourseId) != 0) {
                    recyclerView.setVisibility(View.GONE);
                    // QuizSource and selectedCourseId are updated before presenter.start so that
                    // the reload uses the new course.
                    quizSource.courseId = courseId;
                    selectedCourseId = courseId;
                    presenter.start();
                    // Only after presenter.start is the choice persisted, sent to the profile API,
                    // posted as an EventExamChange and tracked.
                    UserPrefs.setSelectedCourseId(courseId);
                    new ProfileApi().setCurrentCourse(getApplicationContext(), courseId);
                    de.greenrobot.event.EventBus.getDefault().post(new EventExamChange(courseId));
                    Analytics.trackEvent(
                            new AnalyticsEvent("Quizzes", "", "CourseChanged", selectedCourseName),
                            getApplicationContext());
                }
            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {

            }
        });
        examSpinner.setVisibility(View.VISIBLE);
    }

    /**
     * The spinner is inflated without attaching and then added, so it sits inside the toolbar.
     * examSpinner must be assigned before setupExamSpinner reads it.
     */
    private void setupToolbar(LayoutInflater inflater) {
        Toolbar toolbar = findViewById(R.id.toolbar);
        ImageView imageView = toolbar.findViewById(com.dornerio.caapp.R.id.toolbar_navigation_iv);
        imageView.setImageResource(R.drawable.ic_menu_back);
        imageView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onBackPressed();
            }
        });
        examSpinner = (Spinner) inflater.inflate(R.layout.exam_spinner, toolbar, false);
        toolbar.addView(examSpinner);
        setupExamSpinner(UserPrefs.getCourseIds());

    }

    @Override
    public void openQuizAttempt(String courseId, String catId, Test test) {
        DailyQuizAttemptActivity.start(this, catId, test, "All Quizzes");
    }

    /**
     * notifyDataSetChanged is needed after clear so the RecyclerView drops the old rows.
     */
    @Override
    public void clearList() {
        quizAdapter.clear();
        quizAdapter.notifyDataSetChanged();
    }

    @Override
    public void openSubjectList(String courseId, String quizId, ArrayList<Test> tests, String title, long duration) {
        DailyQuizSubjectListActivity.launch(this, courseId, tests, title, quizId, duration);
    }

    /**
     * Clears the list and leaves only the server error container visible; its retry button reaches
     * presenter.retry through onClick.
     */
    @Override
    public void showServerError() {
        clearList();
        recyclerView.setVisibility(View.GONE);
        progressBarView.setVisibility(View.GONE);
        serverErrorView.setVisibility(View.VISIBLE);
        networkErrorView.setVisibility(View.GONE);
        noQuizView.setVisibility(View.GONE);
    }

    /**
     * Only makes the no-quiz container visible and leaves the other views as they are. The message
     * names the course stored in UserPrefs, not selectedCourseId.
     */
    @Override
    public void showNoQuizMessage() {
        noQuizView.setVisibility(View.VISIBLE);
        ((TextView) noQuizView.findViewById(R.id.no_quiz_message)).setText(getResources().getString(R.string.no_quiz_available_course, Constants.CourseId.courseNames.get(UserPrefs.getSelectedCourseId())));
    }

    @Override
    public void setPresenter(QuizListPresenter presenter) {
        this.presenter = presenter;
    }

    @Override
    public void showMessage(String msg) {
        Common.showError(this, msg);
    }

    /**
     * Both retry buttons, in the server error and no network containers, share this handler.
     */
    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.retry) {
            presenter.retry();
        }
    }

    /**
     * Order matters: views are bound before the retry lookups. selectedCourseId is set before
     * initViews so the spinner can preselect it. loadQuizzes runs before initViews so quizSource
     * exists when the spinner listener fires. Without an intent, the course id is an empty string.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_daily_quiz);
        ButterKnife.bind(this);
        serverErrorView.findViewById(R.id.retry).setOnClickListener(this);
        networkErrorView.findViewById(R.id.retry).setOnClickListener(this);
        quizAdapter = new QuizAdapter();
        quizAdapter.setSubjectClickListener(new DailyQuizSubjectViewHolder.SubjectClickListener() {
            @Override
            public void onSubjectSelected(String subjectId, String subjectTitle) {
                presenter.openSubject(subjectId);
            }
        });
        quizAdapter.setQuizClickListener(new DailyQuizViewHolder.QuizClickListener() {
            @Override
            public void onQuizSelected(Test quizItem) {
                presenter.openQuiz(quizItem);
            }
        });
        recyclerView.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false));
        recyclerView.setAdapter(quizAdapter);
        selectedCourseId = UserPrefs.getSelectedCourseId();
        loadQuizzes(getIntent() != null ? getIntent().getStringExtra("courseId") : "");
        initViews((LayoutInflater) getSystemService(Context.LAYOUT_INFLATER_SERVICE));
    }


    /**
     * Each return to the foreground starts the presenter again, and onStop stops it.
     */
    @Override
    protected void onStart() {
        super.onStart();
        presenter.start();
    }

    @Override
    protected void onStop() {
        super.onStop();
        presenter.stop();
    }

    /**
     * Appends without clearing; showLoading and the error views are what clear the list. Quizzes
     * go in before subjects, so two quizzes and three subjects mean five adds and one refresh.
     */
    @Override
    public void showQuizzes(ArrayList<DailyQuizQuizItem> quizItems, Collection<DailyQuizSubjectDataItem> subjectItems) {
        for (DailyQuizQuizItem quiz : quizItems) {
            quizAdapter.addItem(quiz);
        }
        for (DailyQuizSubjectDataItem subject : subjectItems) {
            quizAdapter.addItem(subject);
        }
        quizAdapter.notifyDataSetChanged();
    }

    @Override
    public void showNetworkError() {
        clearList();
        recyclerView.setVisibility(View.GONE);
        progressBarView.setVisibility(View.GONE);
        serverErrorView.setVisibility(View.GONE);
        noQuizView.setVisibility(View.GONE);
        networkErrorView.setVisibility(View.VISIBLE);
    }

    @Override
    public void openTestPromotion(String courseId, String quizId) {
        // Passes the quiz id, the course id and the current time along with fixed labels and
        // flags; the slide transition is applied after the new activity starts.
        TestPromoStartParams params = new TestPromoStartParams(
                quizId,
                -1,
                true,
                new Date(),
                "QUIZ",
                courseId,
                "Quiz",
                false,
                false,
                true,
                false,
                "",
                false
        );

        TestPromotionActivity.Companion.start(this, params);
        overridePendingTransition(R.anim.slide_in_right, R.anim.slide_out_left);

    }

    /**
     * Clears the list, shows the progress bar and hides every error container; the list's own
     * visibility is left unchanged.
     */
    @Override
    public void showLoading(boolean changeCategoryMode) {
        clearList();
        progressBarView.setVisibility(View.VISIBLE);
        serverErrorView.setVisibility(View.GONE);
        networkErrorView.setVisibility(View.GONE);
        noQuizView.setVisibility(View.GONE);
    }

    /**
     * Shows the list and hides the progress bar, but leaves the error containers as they were.
     */
    @Override
    public void showContent() {
        recyclerView.setVisibility(View.VISIBLE);
        progressBarView.setVisibility(View.GONE);
    }
}
