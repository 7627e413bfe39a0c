/*
 * Actions the quiz list screen asks of its presenter, from loading and cancelling to opening a
 * quiz or subject.
 */
package com.dornerio.tbapp.android.dailyquiz.list;

import com.dornerio.tbapp.models.misc.Test;

public interface QuizListPresenter {

    /** Loads the course's quizzes and subjects into the view. */
    void start();

    /** Drops the answer of a load still under way. */
    void stop();

    void retry();

    void openQuiz(Test quiz);

    void openSubject(String subjectId);
}
