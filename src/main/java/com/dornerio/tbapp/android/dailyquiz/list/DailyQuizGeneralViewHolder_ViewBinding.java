/*
 * Binds the attemptedInfo text view of a DailyQuizGeneralViewHolder and attaches a click listener
 * to the quiz progress container that calls openQuizList. unbind clears the field and detaches the
 * listener.
 */
package com.dornerio.tbapp.android.dailyquiz.list;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.dornerio.tbapp.R;

public class DailyQuizGeneralViewHolder_ViewBinding implements Unbinder {
  private DailyQuizGeneralViewHolder target;

  private View quizProgressContainerView;

  public DailyQuizGeneralViewHolder_ViewBinding(final DailyQuizGeneralViewHolder target,
      View source) {
    this.target = target;

    View view;
    target.attemptedInfo = Utils.findRequiredViewAsType(source, R.id.quiz_attempted_count, "field 'attemptedInfo'", TextView.class);
    // The container has no field on the holder, only a click method, so its view is kept in
    // quizProgressContainerView for unbind to detach.
    view = Utils.findRequiredView(source, R.id.quiz_progress_container, "method 'openQuizList'");
    quizProgressContainerView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.openQuizList();
      }
    });
  }

  @Override
  public void unbind() {
    DailyQuizGeneralViewHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.attemptedInfo = null;

    quizProgressContainerView.setOnClickListener(null);
    quizProgressContainerView = null;
  }
}
