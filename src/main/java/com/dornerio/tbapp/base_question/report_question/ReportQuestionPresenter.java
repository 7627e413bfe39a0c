/*
 * The dialog's steps: start and stop bracket its display, submit sends the report, and each row
 * click toggles one option.
 */
package com.dornerio.tbapp.base_question.report_question;

public interface ReportQuestionPresenter {

    void start();

    void stop();

    void onSubmitClicked();

    void onWrongQuesClicked();

    void onWrongAnsClicked();

    void onFormatIssueClicked();

    void onNoSolutionClicked();

    void onOtherClicked();

    void onWrongTranslatedQuestionClicked();
}
