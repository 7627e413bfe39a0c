/*
 * Fills the solutions activity's view fields from the inflated layout in the constructor and
 * clears them in unbind. Each lookup fails with the quoted field name when the id is missing or
 * the view has another type, so a layout change shows up at bind time rather than later as a null.
 */
package com.dornerio.tbapp.android.dailyquiz.solution;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.dornerio.tbapp.R;
import com.dornerio.tbapp.customviews.CustomDurationViewPager;
import com.dornerio.tbapp.customviews.RecyclableTabs;

/** Binds the solutions screen's views. */
public class DailyQuizSolutionsActivity_ViewBinding implements Unbinder {
  private DailyQuizSolutionsActivity target;

  public DailyQuizSolutionsActivity_ViewBinding(DailyQuizSolutionsActivity target, View source) {
    this.target = target;

    target.toolbarTitle = Utils.findRequiredViewAsType(source, R.id.toolbar_title_tv, "field 'toolbarTitle'", TextView.class);
    target.toolbarSubTitle = Utils.findRequiredViewAsType(source, R.id.toolbar_sub_title, "field 'toolbarSubTitle'", TextView.class);
    // These three are found as plain Views, with no type check.
    target.networkErrorView = Utils.findRequiredView(source, R.id.network_error_view, "field 'networkErrorView'");
    target.serverErrorView = Utils.findRequiredView(source, R.id.server_error_view, "field 'serverErrorView'");
    target.progressBarView = Utils.findRequiredView(source, R.id.progress_bar_view, "field 'progressBarView'");
    target.pager = Utils.findRequiredViewAsType(source, R.id.pager, "field 'pager'", CustomDurationViewPager.class);
    target.tabs = Utils.findRequiredViewAsType(source, R.id.tabs, "field 'tabs'", RecyclableTabs.class);
  }

  @Override
  public void unbind() {
    DailyQuizSolutionsActivity target = this.target;
    // A second unbind throws, because the first one nulled target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulling each field lets the activity drop its views, and any later use of one of them fails
    // at once.
    target.toolbarTitle = null;
    target.toolbarSubTitle = null;
    target.networkErrorView = null;
    target.serverErrorView = null;
    target.progressBarView = null;
    target.pager = null;
    target.tabs = null;
  }
}
