/*
 * Declares what the solutions presenter calls on its screen: loading and error states, the
 * questions with their bookmarks, the language choices and subtitle, and the way to a quiz's
 * analysis.
 */
package com.dornerio.tbapp.android.dailyquiz.solution;

import com.dornerio.tbapp.models.misc.Questions;

import java.util.ArrayList;

/** What the solutions presenter asks of its screen. */
public interface DailyQuizSolutionsView {

    void setPresenter(DailyQuizSolutionsPresenter presenter);

    void showLoading(boolean active);

    void showServerError();

    void showNetworkError();

    void showError(String errorMessage);

    /**
     * Both lists arrive as the presenter received them in the answer.
     */
    void showQuestions(ArrayList<String> bookmarks, ArrayList<Questions.Question> questions);

    void setLanguages(ArrayList<String> languages);

    void setLanguageMenuVisible(boolean visibility);

    void setToolbarSubtitle(String language);

    void setSubjectName(String subjectName);

    void showLanguageOptions();

    void openTestPromotion(String quizId, String quizName);

    void loadPassage(String passageId, String quizId);
}
