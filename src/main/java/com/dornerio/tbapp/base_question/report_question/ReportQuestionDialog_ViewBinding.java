/*
 * Connects ReportQuestionDialog's fields and click methods to the views of its layout, and
 * disconnects them again. The constructor looks up each required view by id, casts it to the
 * field's type and assigns it. For the seven clickable views it also attaches a debounced listener
 * that calls the matching dialog method. It keeps those seven views so unbind can remove their
 * listeners after clearing the dialog's fields.
 */
package com.dornerio.tbapp.base_question.report_question;

import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.RelativeLayout;
import android.widget.ScrollView;

import butterknife.Unbinder;

import com.dornerio.tbapp.base_question.R;

public class ReportQuestionDialog_ViewBinding implements Unbinder {
  /**
   * Non-null from construction until unbind; unbind uses null to detect a second call.
   */
  private ReportQuestionDialog target;

  /**
   * Only views that received a listener are kept here; the text field, divider and scroll view
   * need no cleanup beyond clearing the dialog's field.
   */
  private View submitView;
  private View wrongQuesView;
  private View wrongAnsView;
  private View formatIssueView;
  private View noSolutionView;
  private View otherView;
  private View translatedQuestionView;

  public ReportQuestionDialog_ViewBinding(ReportQuestionDialog target, View source) {
    this.target = target;

    // findRequiredView and its typed variant throw IllegalStateException naming the quoted field
    // or method when the id is absent from source, and castView throws when the view has another
    // class. A layout change therefore fails at bind time rather than later.
    target.otherEditText = butterknife.internal.Utils.findRequiredViewAsType(source, R.id.other_edit_text, "field 'otherEditText'", EditText.class);
    target.divider = butterknife.internal.Utils.findRequiredView(source, R.id.edit_text_divider_flag_incorrect, "field 'divider'");
    // This local is reused for each clickable view, so each view is saved into its own field
    // before being overwritten.
    View view;
    view = butterknife.internal.Utils.findRequiredView(source, R.id.buttin_submit_flag_incorrect, "field 'submit' and method 'onSubmitClicked'");
    target.submit = butterknife.internal.Utils.castView(view, R.id.buttin_submit_flag_incorrect, "field 'submit'", Button.class);
    submitView = view;
    // DebouncingOnClickListener runs doClick for the first click and ignores further clicks on any
    // debounced view until a posted task re-enables them, so a rapid double tap on submit reaches
    // onSubmitClicked once.
    view.setOnClickListener(new butterknife.internal.DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onSubmitClicked();
      }
    });
    view = butterknife.internal.Utils.findRequiredView(source, R.id.container_wrong_ques, "field 'containerWrongQues' and method 'onWrongQuesClicked'");
    target.containerWrongQues = butterknife.internal.Utils.castView(view, R.id.container_wrong_ques, "field 'containerWrongQues'", RelativeLayout.class);
    wrongQuesView = view;
    view.setOnClickListener(new butterknife.internal.DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onWrongQuesClicked();
      }
    });
    view = butterknife.internal.Utils.findRequiredView(source, R.id.container_wrong_answer, "field 'containerWrongAns' and method 'onWrongAnsClicked'");
    target.containerWrongAns = butterknife.internal.Utils.castView(view, R.id.container_wrong_answer, "field 'containerWrongAns'", RelativeLayout.class);
    wrongAnsView = view;
    view.setOnClickListener(new butterknife.internal.DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onWrongAnsClicked();
      }
    });
    view = butterknife.internal.Utils.findRequiredView(source, R.id.container_format_issue, "field 'containerFormatIssue' and method 'onFormatIssueClicked'");
    target.containerFormatIssue = butterknife.internal.Utils.castView(view, R.id.container_format_issue, "field 'containerFormatIssue'", RelativeLayout.class);
    formatIssueView = view;
    view.setOnClickListener(new butterknife.internal.DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onFormatIssueClicked();
      }
    });
    view = butterknife.internal.Utils.findRequiredView(source, R.id.container_no_solution, "field 'containerNoSolution' and method 'onNoSolutionClicked'");
    target.containerNoSolution = butterknife.internal.Utils.castView(view, R.id.container_no_solution, "field 'containerNoSolution'", RelativeLayout.class);
    noSolutionView = view;
    view.setOnClickListener(new butterknife.internal.DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onNoSolutionClicked();
      }
    });
    view = butterknife.internal.Utils.findRequiredView(source, R.id.container_other, "field 'containerOther' and method 'onOtherClicked'");
    target.containerOther = butterknife.internal.Utils.castView(view, R.id.container_other, "field 'containerOther'", RelativeLayout.class);
    otherView = view;
    view.setOnClickListener(new butterknife.internal.DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onOtherClicked();
      }
    });
    // The scroll view gets no listener, so it is assigned directly with a typed lookup.
    target.optionsScrollView = butterknife.internal.Utils.findRequiredViewAsType(source, R.id.options_scroll_view, "field 'optionsScrollView'", ScrollView.class);
    view = butterknife.internal.Utils.findRequiredView(source, R.id.container_report_wrong_translated_question, "field 'containerReportWrongTranslatedQuestion' and method 'onWrongTranslatedQuestionClicked'");
    target.containerReportWrongTranslatedQuestion = butterknife.internal.Utils.castView(view, R.id.container_report_wrong_translated_question, "field 'containerReportWrongTranslatedQuestion'", RelativeLayout.class);
    translatedQuestionView = view;
    view.setOnClickListener(new butterknife.internal.DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onWrongTranslatedQuestionClicked();
      }
    });
  }

  @Override
  public void unbind() {
    ReportQuestionDialog target = this.target;
    if (target == null) {
      throw new IllegalStateException("Bindings already cleared.");
    }
    // Clearing target first makes any later unbind hit the exception above.
    this.target = null;

    // Nulling the dialog's fields drops its references to the destroyed view hierarchy, so dialog
    // methods that touch these fields must not run after unbind.
    target.otherEditText = null;
    target.divider = null;
    target.submit = null;
    target.containerWrongQues = null;
    target.containerWrongAns = null;
    target.containerFormatIssue = null;
    target.containerNoSolution = null;
    target.containerOther = null;
    target.optionsScrollView = null;
    target.containerReportWrongTranslatedQuestion = null;

    // Removing each listener stops the views from calling back into the dialog, and nulling the
    // saved views releases them for collection.
    submitView.setOnClickListener(null);
    submitView = null;
    wrongQuesView.setOnClickListener(null);
    wrongQuesView = null;
    wrongAnsView.setOnClickListener(null);
    wrongAnsView = null;
    formatIssueView.setOnClickListener(null);
    formatIssueView = null;
    noSolutionView.setOnClickListener(null);
    noSolutionView = null;
    otherView.setOnClickListener(null);
    otherView = null;
    translatedQuestionView.setOnClickListener(null);
    translatedQuestionView = null;
  }
}
