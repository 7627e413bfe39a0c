/*
 * Chooses where a tapped quiz leads from its attempt details alone, so the same quiz moves from
 * the attempt to the promotion once it has been attempted.
 */
package com.dornerio.tbapp.android.dailyquiz.list.subjectwise;

import com.dornerio.tbapp.models.misc.Test;

/** Where a quiz of the subject list leads: an attempted one to its result, others to the attempt. */
public class DailyQuizSubjectRouter {

    private final DailyQuizSubjectListView view;

    public DailyQuizSubjectRouter(DailyQuizSubjectListView view) {
        this.view = view;
    }

    public void openQuiz(String courseId, String subjectId, Test quiz) {
        if (quiz.getAttemptedTestDetails() != null) {
            // The promotion gets the quiz's own id, not the subject id.
            view.openTestPromotion(courseId, quiz.id);
        } else {
            view.openQuizAttempt(courseId, subjectId, quiz);
        }
    }
}
