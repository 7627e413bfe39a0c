/*
 * Works as a passive view for one quiz attempt. The presenter, built in onCreate from the intent's
 * courseId and quiz, loads the questions and calls back here for every change on screen. The
 * activity forwards taps on next, previous, retry and the options to the presenter, and turns the
 * presenter's state into visibility changes. Question pages read the presenter's answers when the
 * pager builds them, so a page rebuilt after scrolling away still shows its choice. onDestroy
 * stops the presenter's clock, so no tick reaches a finished screen.
 */
package com.dornerio.tbapp.android.dailyquiz.attempt;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewpager.widget.PagerAdapter;

import butterknife.ButterKnife;

import com.dornerio.caapp.customviews.ProgressCircle;
import com.dornerio.tbapp.R;
import com.dornerio.tbapp.android.ui.activities.testpromotion.TestPromotionActivity;
import com.dornerio.tbapp.base.ui.activities.BaseActivity;
import com.dornerio.tbapp.customviews.CustomDurationViewPager;
import com.dornerio.tbapp.customviews.RecyclableTabs;
import com.dornerio.tbapp.general.Common;
import com.dornerio.tbapp.models.misc.Questions;
import com.dornerio.tbapp.models.misc.Test;
import com.dornerio.tbapp.models.testpromotion.TestPromoStartParams;

import java.util.ArrayList;
import java.util.Date;
import java.util.Locale;

/**
 * Attempts one daily quiz: a page for each question with its options, numbered tabs, the time
 * left on the progress circle, pause, and submission, after which the quiz's result opens.
 */
public class DailyQuizAttemptActivity extends BaseActivity {

    /**
     * These views are used from the first presenter callback onward, so they must be assigned
     * before loadQuestions runs at the end of onCreate.
     */
    View serverErrorView;
    View networkErrorView;
    View progressBarView;
    RecyclableTabs tabs;
    CustomDurationViewPager pager;
    TextView toolbarTitle;
    TextView toolbarSubTitle;
    ProgressCircle progressCircle;
    FrameLayout pauseContainer;
    TextView pauseIcon;
    ConstraintLayout nextCl;
    ConstraintLayout previousCl;
    LinearLayout bottomButtonsLL;

    /**
     * Created in onCreate; every method below assumes it is non-null.
     */
    DailyQuizAttemptPresenter presenter;

    /** from names the screen that opened the quiz. */
    public static void start(Context context, String courseId, Test quiz, String from) {
        Intent intent = new Intent(context, DailyQuizAttemptActivity.class);
        intent.putExtra("courseId", courseId);
        // Read back in onCreate with getParcelableExtra.
        intent.putExtra("quiz", quiz);
        intent.putExtra("from", from);
        context.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_daily_quiz_attempt);
        // Binds the view fields before toolbarTitle and the other views are touched below.
        ButterKnife.bind(this);
        // start always puts a quiz, and quiz.title below dereferences it, so the intent must carry
        // one.
        Test quiz = getIntent().getParcelableExtra("quiz");
        // The presenter takes the quiz's duration as the time left at the start.
        presenter = new DailyQuizAttemptPresenter(this, getIntent().getStringExtra("courseId"), quiz);
        toolbarTitle.setText(quiz.title);
        findViewById(R.id.toolbar_navigation_iv).setOnClickListener(v -> onBackPressed());
        // Both error views retry the same load. loadQuestions calls showLoading, which hides them
        // again.
        serverErrorView.findViewById(R.id.retry).setOnClickListener(v -> presenter.loadQuestions());
        networkErrorView.findViewById(R.id.retry).setOnClickListener(v -> presenter.loadQuestions());
        nextCl.setOnClickListener(v -> presenter.next());
        previousCl.setOnClickListener(v -> presenter.previous());
        pager.addOnPageChangeListener(new PageChangeListener(this, tabs));
        // Loading starts last, once every listener is in place, because its callbacks drive the
        // views set up above.
        presenter.loadQuestions();
    }

    @Override
    protected void onDestroy() {
        // Removes the pending tick from the main-thread handler before the screen goes away, so
        // showTimeLeft never runs on a destroyed activity.
        presenter.stop();
        super.onDestroy();
    }

    void onClickPause() {
        // The presenter ignores this when the clock is not running, for example before the
        // questions load or during a submit.
        presenter.pause();
    }

    /**
     * Hides both error views too, so a retry clears the error shown before it.
     */
    void showLoading() {
        progressBarView.setVisibility(View.VISIBLE);
        serverErrorView.setVisibility(View.GONE);
        networkErrorView.setVisibility(View.GONE);
        pager.setVisibility(View.GONE);
        bottomButtonsLL.setVisibility(View.GONE);
        pauseContainer.setVisibility(View.GONE);
    }

    /**
     * Status 0, meaning no HTTP answer, shows the network view; anything else shows the server
     * view with its message. The pager, buttons and pause stay hidden, as showLoading left them.
     */
    void showError(boolean network, String message) {
        progressBarView.setVisibility(View.GONE);
        networkErrorView.setVisibility(network ? View.VISIBLE : View.GONE);
        serverErrorView.setVisibility(network ? View.GONE : View.VISIBLE);
        if (!network) showMessage(message);
    }

    /**
     * Each successful load gets a fresh adapter over the presenter's own question list. Page
     * titles are numbers starting at 1, so the first question is titled 1.
     */
    void showQuestions(ArrayList<Questions.Question> questions) {
        progressBarView.setVisibility(View.GONE);
        pager.setVisibility(View.VISIBLE);
        bottomButtonsLL.setVisibility(View.VISIBLE);
        pauseContainer.setVisibility(View.VISIBLE);
        pager.setAdapter(new QuestionsAdapter(questions));
        tabs.setViewPager(pager);
    }

    /** Previous is hidden on the first question; next reads Submit on the last. */
    void showPosition(int position, int count) {
        // INVISIBLE keeps previous's space in the layout. With 5 questions, position 0 hides
        // previous, and position 4 labels next as Submit.
        previousCl.setVisibility(position > 0 ? View.VISIBLE : View.INVISIBLE);
        ((TextView) nextCl.findViewById(R.id.next_text)).setText(position == count - 1 ? R.string.submit : R.string.next);
    }

    void openQuestion(int position) {
        pager.setCurrentItem(position);
    }

    void markAnswered(int position) {
        // Choosing a second option on the same question leaves its tab marked.
        tabs.setTabDone(position, true);
    }

    void showTimeLeft(long timeLeft, long duration) {
        // Integer division drops the milliseconds, so 125500 ms gives 125 s, shown as 2:05.
        long seconds = timeLeft / 1000;
        toolbarSubTitle.setText(getString(R.string.time_left, String.format(Locale.US, "%d:%02d", seconds / 60, seconds % 60)));
        // The fraction of time left falls from 1 at the start to 0. A zero duration shows 0 rather
        // than dividing by zero.
        progressCircle.setProgress(duration > 0 ? (float) timeLeft / duration : 0);
    }

    void showPaused() {
        // The dialog cannot be cancelled, so the only way on is Resume, which restarts the
        // presenter's clock.
        new AlertDialog.Builder(this)
                .setTitle(R.string.quiz_paused)
                .setMessage(R.string.quiz_paused_message)
                .setCancelable(false)
                .setPositiveButton(R.string.resume_quiz, (dialog, which) -> presenter.resume())
                .show();
    }

    void showSubmitting(boolean submitting) {
        // Reuses the loading spinner. Disabling next blocks a second tap while the request runs,
        // and the presenter also ignores a repeated submit.
        progressBarView.setVisibility(submitting ? View.VISIBLE : View.GONE);
        nextCl.setEnabled(!submitting);
    }

    void showMessage(String message) {
        Common.showError(this, message);
    }

    void openResult(String courseId, String quizId) {
        // Opens the quiz's result with these fixed parameters, then finishes, so back does not
        // return to a submitted attempt.
        TestPromotionActivity.Companion.start(this, new TestPromoStartParams(quizId, -1, true, new Date(), "QUIZ",
                courseId, "Quiz", false, false, true, false, "", false));
        finish();
    }

    /** A page for each question: its text and its options, of which one may be chosen. */
    private class QuestionsAdapter extends PagerAdapter {
        /**
         * The same list object the presenter holds, so positions here match the presenter's
         * question indexes.
         */
        private final ArrayList<Questions.Question> questions;

        QuestionsAdapter(ArrayList<Questions.Question> questions) {
            this.questions = questions;
        }

        @Override
        public int getCount() {
            return questions.size();
        }

        @Override
        public CharSequence getPageTitle(int position) {
            // Position 0 is titled "1".
            return String.valueOf(position + 1);
        }

        @Override
        public Object instantiateItem(ViewGroup container, final int position) {
            // The pager builds pages on demand and drops them in destroyItem, so the chosen option
            // must come from the presenter, not from the page.
            View page = LayoutInflater.from(container.getContext()).inflate(R.layout.page_daily_quiz_question, container, false);
            Questions.Question question = questions.get(position);
            ((TextView) page.findViewById(R.id.question_text)).setText(question.text);
            RadioGroup options = page.findViewById(R.id.question_options);
            // Null means the question has no answer yet; otherwise the value is the index of the
            // chosen option.
            Integer chosen = presenter.answers.get(question.id);
            for (int i = 0; i < question.options.size(); i++) {
                RadioButton option = new RadioButton(container.getContext());
                // A generated id lets the RadioGroup track which button is checked, so choosing
                // one unchecks the others.
                option.setId(View.generateViewId());
                option.setText(question.options.get(i));
                // The null check must come first, because chosen == i unboxes chosen.
                option.setChecked(chosen != null && chosen == i);
                // The lambda needs a final copy of i. position is the question's index in the
                // list.
                final int index = i;
                option.setOnClickListener(v -> presenter.answer(position, index));
                options.addView(option);
            }
            // PagerAdapter expects the page added to the container here and returned as the key
            // that isViewFromObject compares against.
            container.addView(page);
            return page;
        }

        @Override
        public void destroyItem(ViewGroup container, int position, Object object) {
            container.removeView((View) object);
        }

        @Override
        public boolean isViewFromObject(View view, Object object) {
            return view == object;
        }
    }
}
