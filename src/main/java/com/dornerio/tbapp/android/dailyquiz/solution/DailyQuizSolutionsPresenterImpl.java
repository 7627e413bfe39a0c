/*
 * Fetches solutions through the request object and pushes the subject, languages, subtitle and
 * questions to the view. The last answer is kept, so a later start does not load again, while
 * retry and a language change always load again. The active flag, set by start and cleared by
 * stop, drops any answer that arrives while the screen is stopped.
 */
package com.dornerio.tbapp.android.dailyquiz.solution;

import com.dornerio.tbapp.volley.ApiCallback;

/** Loads the solutions for the screen, again on retry and on a language switch. */
public class DailyQuizSolutionsPresenterImpl implements DailyQuizSolutionsPresenter {

    private final DailyQuizSolutionsView view;
    private final DailyQuizSolutionsRequest request;
    private DailyQuizSolutionsRequest.Solutions solutions;
    private boolean active;

    public DailyQuizSolutionsPresenterImpl(DailyQuizSolutionsView view, DailyQuizSolutionsRequest request) {
        this.view = view;
        this.request = request;
        view.setPresenter(this);
    }

    @Override
    public void start() {
        active = true;
        // A request is sent only on the first start, or on a start before any answer has been
        // kept.
        if (solutions == null) load();
    }

    @Override
    public void stop() {
        active = false;
    }

    @Override
    public void retry() {
        load();
    }

    @Override
    public void setLanguage(String language) {
        // The request keeps the language, so the next retry and the subtitle use it too.
        request.language = language;
        load();
    }

    private void load() {
        view.showLoading(true);
        request.fetch(new ApiCallback<DailyQuizSolutionsRequest.Solutions>() {
            @Override
            public void onSuccess(DailyQuizSolutionsRequest.Solutions result) {
                // A dropped answer is not stored either.
                if (!active) return;
                solutions = result;
                view.showLoading(false);
                view.setSubjectName(result.subjectName);
                view.setLanguages(result.languages);
                view.setToolbarSubtitle(request.language);
                view.showQuestions(result.bookmarks, result.questions);
            }

            @Override
            public void onError(int statusCode, String errorMessage) {
                if (!active) return;
                if (statusCode == 0) {
                    view.showNetworkError();
                } else {
                    view.showServerError();
                    view.showError(errorMessage);
                }
            }
        });
    }

    @Override
    public void onOptionsMenuCreated() {
        view.setLanguageMenuVisible(true);
    }

    @Override
    public void onLanguageMenuClicked() {
        view.showLanguageOptions();
    }

    @Override
    public void onAnalysisMenuClicked() {
        // Before any answer arrives, the quiz name is passed as empty text.
        view.openTestPromotion(request.getQuizId(), solutions == null ? "" : solutions.quizName);
    }
}
