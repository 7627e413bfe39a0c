/*
 * Connects a DailyQuizAttemptActivity to its layout. It assigns the error, progress, tab, pager,
 * toolbar, progress circle, pause and navigation views, and routes taps on the pause container to
 * onClickPause. The pause container is the only view that gets a click listener, so its view is
 * also kept in a field of the binding. unbind nulls every activity field and then removes that
 * listener, which drops the listener's reference to the activity.
 */
package com.dornerio.tbapp.android.dailyquiz.attempt;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.dornerio.tbapp.R;
import com.dornerio.caapp.customviews.ProgressCircle;
import com.dornerio.tbapp.customviews.CustomDurationViewPager;
import com.dornerio.tbapp.customviews.RecyclableTabs;

public class DailyQuizAttemptActivity_ViewBinding implements Unbinder {
  private DailyQuizAttemptActivity target;

  /**
   * Kept only so unbind can detach the click listener; the activity's own pauseContainer field is
   * cleared separately.
   */
  private View pauseContainerView;

  public DailyQuizAttemptActivity_ViewBinding(final DailyQuizAttemptActivity target,
      View source) {
    this.target = target;

    View view;
    target.serverErrorView = Utils.findRequiredView(source, R.id.empty_state_error_container, "field 'serverErrorView'");
    target.networkErrorView = Utils.findRequiredView(source, R.id.empty_state_no_network_container, "field 'networkErrorView'");
    target.progressBarView = Utils.findRequiredView(source, com.facebook.share.R.id.progress_bar, "field 'progressBarView'");
    target.tabs = Utils.findRequiredViewAsType(source, R.id.question_tabs, "field 'tabs'", RecyclableTabs.class);
    target.pager = Utils.findRequiredViewAsType(source, R.id.questions_view_pager, "field 'pager'", CustomDurationViewPager.class);
    target.toolbarTitle = Utils.findRequiredViewAsType(source, com.dornerio.caapp.R.id.toolbar_title_tv, "field 'toolbarTitle'", TextView.class);
    target.toolbarSubTitle = Utils.findRequiredViewAsType(source, R.id.toolbar_sub_title, "field 'toolbarSubTitle'", TextView.class);
    target.progressCircle = Utils.findRequiredViewAsType(source, R.id.test_progress, "field 'progressCircle'", ProgressCircle.class);
    // One lookup serves both the field and the click handler, so the description names both for
    // the error message. castView then checks that the view is a FrameLayout.
    view = Utils.findRequiredView(source, R.id.pause_container, "field 'pauseContainer' and method 'onClickPause'");
    target.pauseContainer = Utils.castView(view, R.id.pause_container, "field 'pauseContainer'", FrameLayout.class);
    pauseContainerView = view;
    // DebouncingOnClickListener filters rapid repeated taps before doClick runs. The anonymous
    // class captures target, which is why the constructor parameter is final.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClickPause();
      }
    });
    target.pauseIcon = Utils.findRequiredViewAsType(source, R.id.pause_icon, "field 'pauseIcon'", TextView.class);
    target.nextCl = Utils.findRequiredViewAsType(source, com.dornerio.caapp.R.id.next_cl, "field 'nextCl'", ConstraintLayout.class);
    target.previousCl = Utils.findRequiredViewAsType(source, com.dornerio.caapp.R.id.previous_cl, "field 'previousCl'", ConstraintLayout.class);
    target.bottomButtonsLL = Utils.findRequiredViewAsType(source, R.id.bottom_buttons_ll, "field 'bottomButtonsLL'", LinearLayout.class);
  }

  @Override
  public void unbind() {
    DailyQuizAttemptActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.serverErrorView = null;
    target.networkErrorView = null;
    target.progressBarView = null;
    target.tabs = null;
    target.pager = null;
    target.toolbarTitle = null;
    target.toolbarSubTitle = null;
    target.progressCircle = null;
    target.pauseContainer = null;
    target.pauseIcon = null;
    target.nextCl = null;
    target.previousCl = null;
    target.bottomButtonsLL = null;

    // pauseContainerView is non-null here, because the constructor either sets it or throws before
    // the binding exists.
    pauseContainerView.setOnClickListener(null);
    pauseContainerView = null;
  }
}
