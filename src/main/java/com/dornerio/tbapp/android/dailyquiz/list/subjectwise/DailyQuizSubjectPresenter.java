/*
 * The subject quiz screen drives its presenter through these calls; retry loads again, and a
 * tapped quiz is handed on.
 */
package com.dornerio.tbapp.android.dailyquiz.list.subjectwise;

import com.dornerio.tbapp.models.misc.Test;

public interface DailyQuizSubjectPresenter {

    /** Loads the subject's quizzes into the view. */
    void start();

    /** Drops the answer of a load still under way. */
    void stop();

    void retry();

    void onQuizSelected(Test quiz);
}
