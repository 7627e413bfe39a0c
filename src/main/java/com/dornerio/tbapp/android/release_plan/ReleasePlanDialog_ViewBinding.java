/*
 * Finds five views in the inflated layout, a RecyclerView, a toolbar, two error containers and a
 * progress bar, and stores them in a ReleasePlanDialog's fields; unbind nulls them again. A
 * missing id or a wrong widget type makes binding throw IllegalStateException naming the field.
 */
package com.dornerio.tbapp.android.release_plan;

import android.view.View;

import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.dornerio.tbapp.R;

public class ReleasePlanDialog_ViewBinding implements Unbinder {
  private ReleasePlanDialog target;

  public ReleasePlanDialog_ViewBinding(ReleasePlanDialog target, View source) {
    this.target = target;

    target.examsView = Utils.findRequiredViewAsType(source, R.id.exams, "field 'examsView'", RecyclerView.class);
    target.toolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'toolbar'", Toolbar.class);
    target.serverErrorView = Utils.findRequiredView(source, R.id.empty_state_error_container, "field 'serverErrorView'");
    target.networkErrorView = Utils.findRequiredView(source, R.id.empty_state_no_network_container, "field 'networkErrorView'");
    // The progress bar id resolves through the Facebook share library's R class, so the layout
    // must carry that id.
    target.progressView = Utils.findRequiredView(source, com.facebook.share.R.id.progress_bar, "field 'progressView'");
  }

  @Override
  public void unbind() {
    ReleasePlanDialog target = this.target;
    // Only one unbind is allowed; a repeat throws instead of clearing fields again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.examsView = null;
    target.toolbar = null;
    target.serverErrorView = null;
    target.networkErrorView = null;
    target.progressView = null;
  }
}
