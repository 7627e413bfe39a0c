/*
 * Drives the report dialog. The constructor registers the presenter with the view, start shows the
 * rows that fit the question, each row click flips one option in the model and echoes its new
 * state back to the view, and submit checks the choice before handing it to the repository. The
 * started flag, set by start and cleared by stop, keeps late server replies away from a view that
 * is gone, and the submitting flag blocks a second request while one is in flight.
 */
package com.dornerio.tbapp.base_question.report_question;

import android.text.TextUtils;

import com.dornerio.tbapp.R;
import com.dornerio.tbapp.volley.ApiCallback;

/**
 * Keeps the chosen options in the model, shows the "other" text while any option is chosen, and
 * sends the report: at least one option, and a text when "other" is chosen.
 */
public class ReportQuestionPresenterImpl implements ReportQuestionPresenter {

    private final ReportQuestionView view;
    private final ReportQuestionModel model;
    private final ReportQuestionRepository repository;
    private final String questionLanguage;
    private final String moduleId;
    private final String moduleType;
    private boolean started;
    private boolean submitting;

    public ReportQuestionPresenterImpl(ReportQuestionView view, ReportQuestionModel model, ReportQuestionRepository repository,
                                       String questionLanguage, String moduleId, String moduleType) {
        this.view = view;
        this.model = model;
        this.repository = repository;
        this.questionLanguage = questionLanguage;
        this.moduleId = moduleId;
        this.moduleType = moduleType;
        // The view receives its presenter here, so clicks reach this instance as soon as it is
        // built.
        view.setPresenter(this);
    }

    @Override
    public void start() {
        started = true;
        // Wrong-answer and no-solution can only be judged when the solution is shown, so both rows
        // hide otherwise.
        view.setWrongAnsVisible(model.hasSolution());
        view.setNoSolutionVisible(model.hasSolution());
        // Restores the text field's visibility from options already chosen, for a start that
        // follows an earlier stop.
        view.setOtherVisible(model.anySelected());
    }

    @Override
    public void stop() {
        started = false;
    }

    /** Flips the option; the "other" text shows while any option is chosen. Returns the option's new state. */
    private boolean toggle(int option) {
        boolean selected = model.toggle(option);
        view.setOtherVisible(model.anySelected());
        return selected;
    }

    @Override
    public void onWrongQuesClicked() {
        view.setWrongQuesSelected(toggle(ReportQuestionModel.WRONG_QUESTION));
    }

    @Override
    public void onWrongAnsClicked() {
        view.setWrongAnsSelected(toggle(ReportQuestionModel.WRONG_ANSWER));
    }

    @Override
    public void onFormatIssueClicked() {
        view.setFormatIssueSelected(toggle(ReportQuestionModel.FORMAT_ISSUE));
    }

    @Override
    public void onNoSolutionClicked() {
        view.setNoSolutionSelected(toggle(ReportQuestionModel.NO_SOLUTION));
    }

    @Override
    public void onWrongTranslatedQuestionClicked() {
        view.setWrongTranslatedQuestionSelected(toggle(ReportQuestionModel.WRONG_TRANSLATION));
    }

    @Override
    public void onOtherClicked() {
        view.setOtherSelected(toggle(ReportQuestionModel.OTHER));
    }

    @Override
    public void onSubmitClicked() {
        // A second tap while a request is pending is ignored until its callback clears the flag.
        if (submitting) return;
        if (!model.anySelected()) {
            view.showError(R.string.select_an_issue);
            return;
        }
        // The trimmed text is sent even when "other" is not chosen, so any text typed goes with
        // the report.
        String text = view.getOtherText().trim();
        if (model.isSelected(ReportQuestionModel.OTHER) && TextUtils.isEmpty(text)) {
            view.showError(R.string.tell_us_more_about_the_issue);
            return;
        }
        submitting = true;
        repository.reportQuestion(model.getQuestionId(), model.getSelectedTypes(), text, questionLanguage, moduleId, moduleType,
                new ApiCallback<String>() {
                    @Override
                    public void onSuccess(String result) {
                        // The flag clears before the started check, so a reply that arrives after
                        // stop still allows a later submit.
                        submitting = false;
                        if (!started) return;
                        view.showMessage(R.string.thank_you_we_r_working);
                        view.close();
                    }

                    @Override
                    public void onError(int statusCode, String errorMessage) {
                        submitting = false;
                        if (!started) return;
                        // Status 0 is read as no network reply at all, and any other code as a
                        // server failure.
                        view.showError(statusCode == 0 ? R.string.network_not_found : R.string.server_error_occurred);
                    }
                });
    }
}
