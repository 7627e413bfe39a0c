/*
 * The view side of the report dialog, driven only by the presenter: the selected and visible state
 * of each row, the free text and the outcome.
 */
package com.dornerio.tbapp.base_question.report_question;

/** What the report presenter drives: the six options, the "other" text and the outcome. */
public interface ReportQuestionView {

    void setPresenter(ReportQuestionPresenter presenter);

    void setWrongQuesSelected(boolean selected);

    void setWrongAnsSelected(boolean selected);

    void setFormatIssueSelected(boolean selected);

    void setNoSolutionSelected(boolean selected);

    void setWrongTranslatedQuestionSelected(boolean selected);

    void setOtherSelected(boolean selected);

    void setWrongAnsVisible(boolean isVisible);

    void setNoSolutionVisible(boolean isVisible);

    void setOtherVisible(boolean isVisible);

    String getOtherText();

    /**
     * Both showError and showMessage take a string resource id, not text.
     */
    void showError(int stringResId);

    void showMessage(int stringResId);

    void close();
}
