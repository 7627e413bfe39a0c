/*
 * Lets the user report a problem with a question by tapping reason rows, optionally typing free
 * text, and submitting. Callers open it through showDialog or showDialogWithModule, which pack the
 * question details into the fragment arguments; onCreateView reads them back to build the model,
 * repository and presenter. The presenter drives the screen through the ReportQuestionView methods
 * here (selection, visibility, toasts, close), and every click is forwarded to it. The presenter
 * field is only set through setPresenter, and onStart and the click handlers dereference it, so it
 * must be assigned before the dialog starts.
 */
package com.dornerio.tbapp.base_question.report_question;

import android.app.Dialog;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.Button;
import android.widget.EditText;
import android.widget.RelativeLayout;
import android.widget.ScrollView;

import androidx.fragment.app.FragmentManager;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.Unbinder;

import com.dornerio.tbapp.base.utils.ToastUtils;
import com.dornerio.tbapp.base_question.R;
import com.dornerio.tbapp.base_question.R2;

public class ReportQuestionDialog extends androidx.fragment.app.DialogFragment implements ReportQuestionView {

    @BindView(R2.id.other_edit_text)
    EditText otherEditText;
    @BindView(R2.id.edit_text_divider_flag_incorrect)
    View divider;
    @BindView(R2.id.buttin_submit_flag_incorrect)
    Button submit;
    @BindView(R2.id.container_wrong_ques)
    RelativeLayout containerWrongQues;
    @BindView(R2.id.container_wrong_answer)
    RelativeLayout containerWrongAns;
    @BindView(R2.id.container_format_issue)
    RelativeLayout containerFormatIssue;
    @BindView(R2.id.container_no_solution)
    RelativeLayout containerNoSolution;
    @BindView(R2.id.container_other)
    RelativeLayout containerOther;
    @BindView(R2.id.options_scroll_view)
    ScrollView optionsScrollView;
    @BindView(R2.id.container_report_wrong_translated_question)
    RelativeLayout containerReportWrongTranslatedQuestion;
    /**
     * Holds the ButterKnife binding made in onCreateView and released in onDestroyView.
     */
    Unbinder unbinder;

    private ReportQuestionPresenter presenter;

    /**
     * When no arguments were set, the argument getters fall back to an empty string for text
     * values, null for the question id and true for has_solution. When arguments are present, a
     * key that was never put yields null from Bundle.getString, which is the case for module_id
     * and module_type after showDialog.
     */
    private String getModuleType(){
        if(getArguments() == null) return "";
        return getArguments().getString("module_type");
    }
    private String getFrom(){
        if(getArguments() == null) return "";
        return getArguments().getString("from");
    }
    private String getModuleId(){
        if(getArguments() == null) return "";
        return getArguments().getString("module_id");
    }
    private String getQuestionId(){
        if(getArguments() == null) return null;
        return getArguments().getString("question_id");
    }

    private String getQuestionLanguage(){
        if(getArguments() == null) return "";
        return getArguments().getString("question_language");
    }

    /**
     * If arguments exist but lack this key, Bundle.getBoolean reads it as false.
     */
    private boolean hasSolution(){
        if(getArguments() == null) return true;
        return getArguments().getBoolean("has_solution");
    }

    /**
     * Both factory methods show the dialog under the same fragment tag; this one leaves the module
     * keys out of the arguments.
     */
    public static void showDialog(FragmentManager fragmentManager, String questionId, boolean hasSolution, String from, String questionLanguage){
        ReportQuestionDialog reportQuestionDialog = new ReportQuestionDialog();
        Bundle bundle = new Bundle();
        bundle.putString("question_id", questionId);
        bundle.putBoolean("has_solution", hasSolution);
        bundle.putString("from", from);
        bundle.putString("question_language", questionLanguage);
        reportQuestionDialog.setArguments(bundle);
        reportQuestionDialog.show(fragmentManager, "ReportQuestionDialog");

    }

    public static void showDialogWithModule(FragmentManager fragmentManager, String questionId, boolean hasSolution, String from, String questionLanguage, String moduleId, String moduleType){
        ReportQuestionDialog reportQuestionDialog = new ReportQuestionDialog();
        Bundle bundle = new Bundle();
        bundle.putString("question_id", questionId);
        bundle.putBoolean("has_solution", hasSolution);
        bundle.putString("from", from);
        bundle.putString("question_language", questionLanguage);
        bundle.putString("module_id", moduleId);
        bundle.putString("module_type", moduleType);
        reportQuestionDialog.setArguments(bundle);
        reportQuestionDialog.show(fragmentManager, "ReportQuestionDialog");

    }

    @Override
    public void showError(final int stringResId) {
        ToastUtils.showToast(getActivity(),getActivity().getString(stringResId));
    }


    @Override
    public void setWrongQuesSelected(boolean selected) {
        containerWrongQues.setSelected(selected);
    }

    @Override
    public void setWrongTranslatedQuestionSelected(boolean selected) {
        containerReportWrongTranslatedQuestion.setSelected(selected);
    }

    @Override
    public void setOtherSelected(boolean selected) {
        containerOther.setSelected(selected);
    }

    @Override
    public String getOtherText() {
        return otherEditText.getText().toString();
    }

    @Override
    public void setOtherVisible(boolean isVisible) {

        // Scroll to the text field when it is about to appear
        if(isVisible && otherEditText.getVisibility() != View.VISIBLE){
            optionsScrollView.post(new Runnable() {
                @Override
                public void run() {
                    optionsScrollView.smoothScrollTo(0, otherEditText.getTop());
                }
            });
        }

        // GONE rather than INVISIBLE means the divider and field take no space while hidden.
        int isVisibleInt = isVisible? View.VISIBLE : View.GONE;
        divider.setVisibility(isVisibleInt);
        otherEditText.setVisibility(isVisibleInt);
    }

    @Override
    public void setNoSolutionVisible(boolean isVisible) {
        int isVisibleInt = isVisible? View.VISIBLE : View.GONE;
        containerNoSolution.setVisibility(isVisibleInt);
    }

    @Override
    public void close() {
        dismiss();
    }

    @Override
    public void setNoSolutionSelected(boolean selected) {
        containerNoSolution.setSelected(selected);
    }

    @Override
    public void setFormatIssueSelected(boolean selected) {
        containerFormatIssue.setSelected(selected);
    }

    @Override
    public Dialog getDialog() {
        Dialog dialog = super.getDialog();
        // Requests a window with no title bar every time the dialog is fetched.
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        return dialog;
    }

    @Override
    public void showMessage(int stringResId) {
        ToastUtils.showToast(getActivity(), getActivity().getString(stringResId));
    }

    @Override
    public void setWrongAnsVisible(boolean isVisible) {
        int isVisibleInt = isVisible? View.VISIBLE : View.GONE;
        containerWrongAns.setVisibility(isVisibleInt);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.dialog_flag_incorrect, container, false);
        unbinder = ButterKnife.bind(this, view);
        // Argument values are read after binding, so the presenter receives the question id,
        // solution flag, source, language and module details. The new presenter object is not
        // stored by this line.
        new ReportQuestionPresenterImpl(this, new ReportQuestionModel(getActivity(), getQuestionId(), hasSolution()), new ReportQuestionRepository(getActivity(), getFrom()), getQuestionLanguage(), getModuleId(), getModuleType());
        return view;
    }

    @Override
    public void onDestroyView() {
        // Unbinding before super clears the bound view fields and click listeners; a second unbind
        // throws, because the binding rejects it.
        unbinder.unbind();
        super.onDestroyView();
    }

    /**
     * Each click handler only forwards to the presenter, which then updates selection and
     * visibility through the view methods above.
     */
    @OnClick(R2.id.buttin_submit_flag_incorrect)
    public void onSubmitClicked() {
        presenter.onSubmitClicked();
    }

    @OnClick(R2.id.container_wrong_ques)
    public void onWrongQuesClicked() {
        presenter.onWrongQuesClicked();
    }

    @OnClick(R2.id.container_wrong_answer)
    public void onWrongAnsClicked() {
        presenter.onWrongAnsClicked();
    }

    @OnClick(R2.id.container_format_issue)
    public void onFormatIssueClicked() {
        presenter.onFormatIssueClicked();
    }

    @OnClick(R2.id.container_no_solution)
    public void onNoSolutionClicked() {
        presenter.onNoSolutionClicked();
    }

    @OnClick(R2.id.container_other)
    public void onOtherClicked() {
        presenter.onOtherClicked();
    }

    @OnClick(R2.id.container_report_wrong_translated_question)
    public void onWrongTranslatedQuestionClicked() {
        presenter.onWrongTranslatedQuestionClicked();
    }

    @Override
    public void onStart() {
        super.onStart();
        // The presenter's start and stop follow the fragment's onStart and onStop.
        presenter.start();
    }

    @Override
    public void onStop() {
        super.onStop();
        presenter.stop();
    }

    @Override
    public void setPresenter(ReportQuestionPresenter presenter) {
        this.presenter = presenter;
    }

    @Override
    public void setWrongAnsSelected(boolean selected) {
        containerWrongAns.setSelected(selected);
    }
}
