/*
 * Connects the activity's six view fields to views found by id under the source view, and nulls
 * them again on unbind. Each lookup is required, so a layout missing any of these ids fails at
 * bind time with a message naming the field.
 */
package com.dornerio.tbapp.android.dailyquiz.list.subjectwise;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.dornerio.caapp.R;

public class DailyQuizSubjectListActivity_ViewBinding implements Unbinder {
  private DailyQuizSubjectListActivity target;

  public DailyQuizSubjectListActivity_ViewBinding(DailyQuizSubjectListActivity target,
      View source) {
    this.target = target;

    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recycler_view, "field 'recyclerView'", RecyclerView.class);
    target.serverErrorView = Utils.findRequiredView(source, com.dornerio.tbapp.R.id.empty_state_error_container, "field 'serverErrorView'");
    target.networkErrorView = Utils.findRequiredView(source, com.dornerio.tbapp.R.id.empty_state_no_network_container, "field 'networkErrorView'");
    target.noQuizView = Utils.findRequiredView(source, com.dornerio.tbapp.R.id.empty_state_no_quiz_container, "field 'noQuizView'");
    target.progressBarView = Utils.findRequiredView(source, com.facebook.share.R.id.progress_bar, "field 'progressBarView'");
    target.noFilterView = Utils.findRequiredView(source, com.dornerio.tbapp.R.id.test_no_filters_result_container, "field 'noFilterView'");
  }

  @Override
  public void unbind() {
    DailyQuizSubjectListActivity target = this.target;
    // Unbinding twice throws, because the target reference is cleared on the first call.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.recyclerView = null;
    target.serverErrorView = null;
    target.networkErrorView = null;
    target.noQuizView = null;
    target.progressBarView = null;
    target.noFilterView = null;
  }
}
