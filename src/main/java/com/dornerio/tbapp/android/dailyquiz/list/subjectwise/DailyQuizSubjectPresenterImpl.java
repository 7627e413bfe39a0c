/*
 * Loads the subject's quizzes from the model, splits them into upcoming and completed, and hands
 * them to the view; a failure becomes a network or a server error. Each start takes a new
 * generation number and each stop bumps it, so a callback from an older load, or one arriving
 * after stop, is dropped. A tapped quiz goes to the router with the model's course and subject
 * ids.
 */
package com.dornerio.tbapp.android.dailyquiz.list.subjectwise;

import com.dornerio.tbapp.models.dailyQuiz.DailyQuizQuizItem;
import com.dornerio.tbapp.models.misc.Test;
import com.dornerio.tbapp.volley.ApiCallback;

import java.util.ArrayList;

public class DailyQuizSubjectPresenterImpl implements DailyQuizSubjectPresenter {

    private final DailyQuizSubjectListView view;
    private final DailyQuizSubjectModel model;
    private final DailyQuizSubjectRouter router;
    /** Counts loads and stops, so that only the answer of the latest load is shown. */
    private int generation;

    public DailyQuizSubjectPresenterImpl(DailyQuizSubjectListView view, DailyQuizSubjectModel model, DailyQuizSubjectRouter router) {
        this.view = view;
        this.model = model;
        this.router = router;
        view.setPresenter(this);
    }

    @Override
    public void start() {
        // Example: start makes generation 1 and stop makes it 2, so when load 1's answer arrives,
        // the checks below drop it.
        final int load = ++generation;
        view.setLoading(true);
        model.loadQuizzes(new ApiCallback<ArrayList<Test>>() {
            @Override
            public void onSuccess(ArrayList<Test> quizzes) {
                if (load != generation) return;
                view.setLoading(false);
                // The count is taken before the split, so it covers upcoming and completed quizzes
                // together.
                view.setToolbarTitle(model.getSubjectName(), quizzes.size());
                if (quizzes.isEmpty()) {
                    view.showNoQuiz();
                    return;
                }
                // Unattempted quizzes are upcoming, attempted ones completed.
                ArrayList<DailyQuizQuizItem> upcoming = new ArrayList<>();
                ArrayList<DailyQuizQuizItem> completed = new ArrayList<>();
                for (Test quiz : quizzes) {
                    (quiz.getAttemptedTestDetails() == null ? upcoming : completed).add(new DailyQuizQuizItem(null, quiz));
                }
                view.onQuizzesLoaded(upcoming, completed);
            }

            /** No HTTP answer (status 0) is a network error, any other failure a server error. */
            @Override
            public void onError(int statusCode, String errorMessage) {
                if (load != generation) return;
                view.setLoading(false);
                if (statusCode == 0) {
                    view.showNetworkError();
                } else {
                    view.showServerError();
                    view.showMessage(errorMessage);
                }
            }
        });
    }

    @Override
    public void stop() {
        // Bumping the counter without loading makes every pending callback stale.
        generation++;
    }

    @Override
    public void retry() {
        // Retry is a fresh start, so it also supersedes any load still under way.
        start();
    }

    @Override
    public void onQuizSelected(Test quiz) {
        router.openQuiz(model.getCourseId(), model.getSubjectId(), quiz);
    }
}
