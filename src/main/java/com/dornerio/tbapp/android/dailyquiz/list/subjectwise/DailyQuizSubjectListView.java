/*
 * Declares the calls the subject presenter makes on its screen: loading and error states, the
 * toolbar title with a quiz count, the split quiz lists, and the two ways out, into an attempt or
 * to a finished quiz.
 */
package com.dornerio.tbapp.android.dailyquiz.list.subjectwise;

import com.dornerio.tbapp.models.dailyQuiz.DailyQuizQuizItem;
import com.dornerio.tbapp.models.misc.Test;

import java.util.ArrayList;

/** The subject's quiz list, as its presenter drives it. */
public interface DailyQuizSubjectListView {

    void setPresenter(DailyQuizSubjectPresenter presenter);

    void setToolbarTitle(String title, int dailyQuizCount);

    void setLoading(boolean loading);

    /**
     * Upcoming holds the quizzes without attempt details, and completed holds those with them.
     */
    void onQuizzesLoaded(ArrayList<DailyQuizQuizItem> upcomingQuizzes, ArrayList<DailyQuizQuizItem> completedQuizzes);

    void showNoQuiz();

    void showNoFilter();

    void hideNoFilterView();

    void showServerError();

    void showNetworkError();

    void showMessage(String message);

    void openQuizAttempt(String courseId, String subjectId, Test quiz);

    void openTestPromotion(String courseId, String topicId);
}
