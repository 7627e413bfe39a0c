/*
 * Turns a finished quiz-list load into view calls; the presenter calls it only for the latest
 * load.
 */
package com.dornerio.tbapp.android.dailyquiz.list;

/** Shows the outcome of one load of the quiz list on the screen. */
public class QuizListCallback {

    private final DailyQuizListView view;

    public QuizListCallback(DailyQuizListView view) {
        this.view = view;
    }

    void onQuizzesLoaded(QuizSource.QuizList list) {
        // showContent runs on every success, whether or not the list is empty.
        view.showContent();
        // A null list and a list with neither quizzes nor subjects both count as empty; a single
        // subject is enough to show the list.
        if (list == null || (list.quizzes.isEmpty() && list.subjects.isEmpty())) {
            view.showNoQuizMessage();
            return;
        }
        view.showQuizzes(list.quizzes, list.subjects);
    }

    /** No HTTP answer (status 0) is a network error, any other failure a server error. */
    void onError(int statusCode, String message) {
        if (statusCode == 0) {
            view.showNetworkError();
        } else {
            view.showServerError();
            view.showMessage(message);
        }
    }
}
