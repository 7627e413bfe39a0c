/*
 * Connects the home list's quick-access row to its holder. The constructor looks up each icon
 * container, badge and image by id in the row's view and stores it in a field of the holder, and
 * unbind nulls those fields again. Every lookup is required, so a missing id or a view of another
 * type fails at once with the field's name in the message.
 */
package com.dornerio.tbapp.android.home.dashboard;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.dornerio.tbapp.R;

/**
 * The binding of DashboardRecyclerAdapter.NavIconsViewHolder, named as ButterKnife looks it up for
 * the inner class: the quick-access icons of navigation_icons_layout.
 */
public class DashboardRecyclerAdapter$NavIconsViewHolder_ViewBinding implements Unbinder {
  private DashboardRecyclerAdapter.NavIconsViewHolder target;

  public DashboardRecyclerAdapter$NavIconsViewHolder_ViewBinding(DashboardRecyclerAdapter.NavIconsViewHolder target,
      View source) {
    this.target = target;

    target.navOfflineCourse = Utils.findRequiredViewAsType(source, R.id.navigation_offline_courses_ll, "field 'navOfflineCourse'", LinearLayout.class);
    // navPyp alone is a ConstraintLayout while the other containers are LinearLayouts, so changing
    // one of those views' types in the layout needs the class here changed with it.
    target.navPyp = Utils.findRequiredViewAsType(source, R.id.navigation_pyp, "field 'navPyp'", ConstraintLayout.class);
    target.navPractice = Utils.findRequiredViewAsType(source, R.id.navigation_practice_ll, "field 'navPractice'", LinearLayout.class);
    target.navSavedTests = Utils.findRequiredViewAsType(source, R.id.navigation_saved_test_ll, "field 'navSavedTests'", LinearLayout.class);
    target.navLiveTest = Utils.findRequiredViewAsType(source, R.id.navigation_live_test, "field 'navLiveTest'", LinearLayout.class);
    target.navGkAndCa = Utils.findRequiredViewAsType(source, R.id.navigation_gk_and_ca, "field 'navGkAndCa'", LinearLayout.class);
    target.navBlogs = Utils.findRequiredViewAsType(source, R.id.navigation_blog_ll, "field 'navBlogs'", LinearLayout.class);
    target.navExams = Utils.findRequiredViewAsType(source, R.id.navigation_exams_ll, "field 'navExams'", LinearLayout.class);
    target.navQuizzes = Utils.findRequiredViewAsType(source, R.id.navigation_quiz, "field 'navQuizzes'", LinearLayout.class);
    target.navMasterClass = Utils.findRequiredViewAsType(source, R.id.navigation_masterclass, "field 'navMasterClass'", LinearLayout.class);
    // The last three are single text and image views, not containers.
    target.newBadgeTV = Utils.findRequiredViewAsType(source, R.id.new_badge_tv, "field 'newBadgeTV'", TextView.class);
    target.pypIv = Utils.findRequiredViewAsType(source, R.id.pyp_iv, "field 'pypIv'", ImageView.class);
    target.navOfflineCoursesIV = Utils.findRequiredViewAsType(source, R.id.navigation_offline_courses, "field 'navOfflineCoursesIV'", ImageView.class);
  }

  @Override
  public void unbind() {
    DashboardRecyclerAdapter.NavIconsViewHolder target = this.target;
    // Unbinding twice throws, because target is nulled on the first call.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // target is cleared before the fields, and the local copy carries the holder through the rest
    // of the method.
    this.target = null;

    // The fields are nulled in the same order they were bound, so a field added above needs a
    // matching line here.
    target.navOfflineCourse = null;
    target.navPyp = null;
    target.navPractice = null;
    target.navSavedTests = null;
    target.navLiveTest = null;
    target.navGkAndCa = null;
    target.navBlogs = null;
    target.navExams = null;
    target.navQuizzes = null;
    target.navMasterClass = null;
    target.newBadgeTV = null;
    target.pypIv = null;
    target.navOfflineCoursesIV = null;
  }
}
