/*
 * Lets the presenter and QuizListCallback drive the quiz list screen without depending on its
 * class. QuizListPresenterImpl's constructor calls setPresenter.
 */
package com.dornerio.tbapp.android.dailyquiz.list;

import com.dornerio.tbapp.models.dailyQuiz.DailyQuizQuizItem;
import com.dornerio.tbapp.models.dailyQuiz.DailyQuizSubjectDataItem;
import com.dornerio.tbapp.models.misc.Test;

import java.util.ArrayList;
import java.util.Collection;

/** The daily quiz list screen, as its presenter drives it. */
public interface DailyQuizListView {

    void setPresenter(QuizListPresenter presenter);

    /**
     * start always passes false.
     */
    void showLoading(boolean changeCategoryMode);

    void showContent();

    void showQuizzes(ArrayList<DailyQuizQuizItem> quizItems, Collection<DailyQuizSubjectDataItem> subjectItems);

    void clearList();

    void showNoQuizMessage();

    void showServerError();

    void showNetworkError();

    void showMessage(String msg);

    void openQuizAttempt(String courseId, String catId, Test test);

    /**
     * openSubject passes the current time in milliseconds as duration.
     */
    void openSubjectList(String courseId, String quizId, ArrayList<Test> tests, String title, long duration);

    void openTestPromotion(String courseId, String quizId);
}
