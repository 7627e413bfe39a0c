/*
 * The solutions screen reports its lifecycle, retries, a chosen language and menu taps through
 * these calls.
 */
package com.dornerio.tbapp.android.dailyquiz.solution;

/** What the solutions screen asks of its presenter. */
public interface DailyQuizSolutionsPresenter {

    void start();

    void stop();

    void retry();

    void setLanguage(String language);

    void onOptionsMenuCreated();

    void onLanguageMenuClicked();

    void onAnalysisMenuClicked();
}
