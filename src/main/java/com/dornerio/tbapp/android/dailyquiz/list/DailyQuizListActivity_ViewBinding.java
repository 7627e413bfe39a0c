/*
 * Assigns the five views that DailyQuizListActivity marks with @BindView and nulls them on unbind.
 * ButterKnife.bind(this) in the activity's onCreate resolves to this class, so each id must be
 * present in activity_daily_quiz or that call throws.
 */
package com.dornerio.tbapp.android.dailyquiz.list;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.dornerio.caapp.R;

public class DailyQuizListActivity_ViewBinding implements Unbinder {
  private DailyQuizListActivity target;

  public DailyQuizListActivity_ViewBinding(DailyQuizListActivity target, View source) {
    this.target = target;

    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recycler_view, "field 'recyclerView'", RecyclerView.class);
    target.serverErrorView = Utils.findRequiredView(source, com.dornerio.tbapp.R.id.empty_state_error_container, "field 'serverErrorView'");
    target.networkErrorView = Utils.findRequiredView(source, com.dornerio.tbapp.R.id.empty_state_no_network_container, "field 'networkErrorView'");
    target.noQuizView = Utils.findRequiredView(source, com.dornerio.tbapp.R.id.empty_state_no_quiz_container, "field 'noQuizView'");
    target.progressBarView = Utils.findRequiredView(source, com.facebook.share.R.id.progress_bar, "field 'progressBarView'");
  }

  @Override
  public void unbind() {
    DailyQuizListActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Target is cleared first so a repeated unbind throws rather than running twice.
    this.target = null;

    target.recyclerView = null;
    target.serverErrorView = null;
    target.networkErrorView = null;
    target.noQuizView = null;
    target.progressBarView = null;
  }
}
