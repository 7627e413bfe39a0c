/*
 * Loads the course's quiz list from QuizSource and passes the outcome to QuizListCallback. It
 * drops answers from older loads by comparing a generation number captured when each load starts.
 * The last successful list is kept so openSubject can find a subject's quizzes by id. Opening a
 * quiz picks its result or its attempt by whether it has attempt details.
 */
package com.dornerio.tbapp.android.dailyquiz.list;

import com.dornerio.tbapp.models.dailyQuiz.DailyQuizSubjectDataItem;
import com.dornerio.tbapp.models.misc.Test;
import com.dornerio.tbapp.volley.ApiCallback;

public class QuizListPresenterImpl implements QuizListPresenter {

    private final DailyQuizListView view;
    private final QuizSource source;
    private final QuizListCallback callback;
    private QuizSource.QuizList quizList;
    /** Counts loads and stops, so that only the answer of the latest load is shown. */
    private int generation;

    public QuizListPresenterImpl(DailyQuizListView view, QuizSource source, QuizListCallback callback) {
        this.view = view;
        this.source = source;
        this.callback = callback;
        // Registers with the view in the constructor, so the view has its presenter before start
        // is called.
        view.setPresenter(this);
    }

    @Override
    public void start() {
        // start gives load 1, and stop raises generation to 2, so load 1's answer is ignored; a
        // retry then gives load 3, whose answer shows.
        final int load = ++generation;
        view.showLoading(false);
        source.fetchQuizzes(new ApiCallback<QuizSource.QuizList>() {
            @Override
            public void onSuccess(QuizSource.QuizList result) {
                // Only the latest load replaces quizList.
                if (load != generation) return;
                quizList = result;
                callback.onQuizzesLoaded(result);
            }

            @Override
            public void onError(int statusCode, String errorMessage) {
                if (load == generation) callback.onError(statusCode, errorMessage);
            }
        });
    }

    @Override
    public void stop() {
        // Raises the count without starting a load, so any answer still on its way is dropped.
        generation++;
    }

    @Override
    public void retry() {
        // A retry is simply a new load, which also supersedes any earlier one.
        start();
    }

    /** An attempted quiz opens its result, any other its attempt. */
    @Override
    public void openQuiz(Test quiz) {
        // Non-null attempt details mark the quiz as attempted.
        if (quiz.getAttemptedTestDetails() != null) {
            view.openTestPromotion(source.courseId, quiz.id);
        } else {
            view.openQuizAttempt(source.courseId, source.courseId, quiz);
        }
    }

    @Override
    public void openSubject(String subjectId) {
        // Before any successful load there is nothing to search, so the tap is ignored.
        if (quizList == null) return;
        for (DailyQuizSubjectDataItem subject : quizList.subjects) {
            // equals is called on subject.id, so it must be non-null. The first match wins, and an
            // unknown id does nothing.
            if (subject.id.equals(subjectId)) {
                view.openSubjectList(source.courseId, subject.id, subject.quizzes, subject.name, System.currentTimeMillis());
                return;
            }
        }
    }
}
