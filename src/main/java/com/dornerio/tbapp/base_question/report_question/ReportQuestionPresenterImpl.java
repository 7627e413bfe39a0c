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
        view.setPresenter(this);
    }

    @Override
    public void start() {
        started = true;
        view.setWrongAnsVisible(model.hasSolution());
        view.setNoSolutionVisible(model.hasSolution());
        view.setOtherVisible(anySelected());
    }

    @Override
    public void stop() {
        started = false;
    }

    private boolean anySelected() {
        return !model.getSelectedTypes().isEmpty();
    }

    @Override
    public void onWrongQuesClicked() {
        view.setWrongQuesSelected(model.toggle(ReportQuestionModel.WRONG_QUESTION));
        view.setOtherVisible(anySelected());
    }

    @Override
    public void onWrongAnsClicked() {
        view.setWrongAnsSelected(model.toggle(ReportQuestionModel.WRONG_ANSWER));
        view.setOtherVisible(anySelected());
    }

    @Override
    public void onFormatIssueClicked() {
        view.setFormatIssueSelected(model.toggle(ReportQuestionModel.FORMAT_ISSUE));
        view.setOtherVisible(anySelected());
    }

    @Override
    public void onNoSolutionClicked() {
        view.setNoSolutionSelected(model.toggle(ReportQuestionModel.NO_SOLUTION));
        view.setOtherVisible(anySelected());
    }

    @Override
    public void onWrongTranslatedQuestionClicked() {
        view.setWrongTranslatedQuestionSelected(model.toggle(ReportQuestionModel.WRONG_TRANSLATION));
        view.setOtherVisible(anySelected());
    }

    @Override
    public void onOtherClicked() {
        view.setOtherSelected(model.toggle(ReportQuestionModel.OTHER));
        view.setOtherVisible(anySelected());
    }

    @Override
    public void onSubmitClicked() {
        if (submitting) return;
        if (!anySelected()) {
            view.showError(R.string.select_an_issue);
            return;
        }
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
                        submitting = false;
                        if (!started) return;
                        view.showMessage(R.string.thank_you_we_r_working);
                        view.close();
                    }

                    @Override
                    public void onError(int statusCode, String errorMessage) {
                        submitting = false;
                        if (!started) return;
                        view.showError(statusCode == 0 ? R.string.network_not_found : R.string.server_error_occurred);
                    }
                });
    }
}
