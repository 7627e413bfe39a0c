/*
 * Wires the subject row holder to its layout. The constructor looks up each required view by id
 * and stores it in the holder's fields, then attaches a click listener on the row container that
 * calls onItemClicked. unbind reverses this by nulling the fields and removing the listener, and
 * it can run only once.
 */
package com.dornerio.tbapp.android.dailyquiz.list;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.dornerio.tbapp.R;

public class DailyQuizSubjectViewHolder_ViewBinding implements Unbinder {
  private DailyQuizSubjectViewHolder target;

  private View containerView;

  public DailyQuizSubjectViewHolder_ViewBinding(final DailyQuizSubjectViewHolder target, View source) {
    this.target = target;

    // Each lookup throws if the id is missing from the row layout or the view has the wrong type.
    target.titleTextView = Utils.findRequiredViewAsType(source, R.id.daily_quiz_subject_title, "field 'titleTextView'", TextView.class);
    target.subTitleTextView = Utils.findRequiredViewAsType(source, R.id.daily_quiz_subject_sub_title, "field 'subTitleTextView'", TextView.class);
    target.divider = Utils.findRequiredView(source, com.dornerio.caapp.R.id.divider, "field 'divider'");
    target.bottomShadow = Utils.findRequiredView(source, R.id.bottom_shadow, "field 'bottomShadow'");
    target.topShadow = Utils.findRequiredView(source, R.id.top_shadow, "field 'topShadow'");
    View view;
    view = Utils.findRequiredView(source, R.id.daily_quiz_subject_containter, "method 'onItemClicked'");
    containerView = view;
    // The debouncing listener drops repeat clicks that arrive in quick succession, so a double tap
    // calls onItemClicked once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onItemClicked();
      }
    });
  }

  @Override
  public void unbind() {
    DailyQuizSubjectViewHolder target = this.target;
    // A second call throws here, because the first call cleared target.
    if (target == null) {
      throw new IllegalStateException("Bindings already cleared.");
    }
    this.target = null;

    target.titleTextView = null;
    target.subTitleTextView = null;
    target.divider = null;
    target.bottomShadow = null;
    target.topShadow = null;

    // The container is kept in a field so its click listener can be removed here.
    containerView.setOnClickListener(null);
    containerView = null;
  }
}
