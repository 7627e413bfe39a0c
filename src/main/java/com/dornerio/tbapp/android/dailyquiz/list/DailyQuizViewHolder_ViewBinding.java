/*
 * Wires the quiz row holder to its layout. The constructor finds each required view by id and
 * assigns it to the holder's fields. The start button view serves both as the startQuizButton
 * field and as the click source that calls startQuiz. unbind nulls every field, detaches the click
 * listener and throws if it is called again.
 */
package com.dornerio.tbapp.android.dailyquiz.list;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.dornerio.tbapp.R;

public class DailyQuizViewHolder_ViewBinding implements Unbinder {
  private DailyQuizViewHolder target;

  private View startButtonView;

  public DailyQuizViewHolder_ViewBinding(final DailyQuizViewHolder target, View source) {
    this.target = target;

    target.titleTextView = Utils.findRequiredViewAsType(source, R.id.daily_quiz_title, "field 'titleTextView'", TextView.class);
    target.subTitleTextView = Utils.findRequiredViewAsType(source, R.id.daily_quiz_sub_title, "field 'subTitleTextView'", TextView.class);
    View view;
    // The button is looked up once as a plain View and then cast to TextView for the field. The
    // same reference is kept for the click wiring and for unbind.
    view = Utils.findRequiredView(source, R.id.button_start_quiz, "field 'startQuizButton' and method 'startQuiz'");
    target.startQuizButton = Utils.castView(view, R.id.button_start_quiz, "field 'startQuizButton'", TextView.class);
    startButtonView = view;
    // The debouncing listener drops quick repeat taps, so a burst of taps calls startQuiz once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.startQuiz();
      }
    });
    // Each lookup throws if the id is missing or the view has the wrong type, so the row layout
    // must contain every id used here.
    target.tagTextView = Utils.findRequiredViewAsType(source, R.id.daily_quiz_tag, "field 'tagTextView'", TextView.class);
    target.topShadow = Utils.findRequiredView(source, R.id.top_shadow, "field 'topShadow'");
    target.bottomShadow = Utils.findRequiredView(source, R.id.bottom_shadow, "field 'bottomShadow'");
    target.expiry = Utils.findRequiredViewAsType(source, R.id.daily_quiz_expires, "field 'expiry'", TextView.class);
    target.divider = Utils.findRequiredView(source, com.dornerio.caapp.R.id.divider, "field 'divider'");
  }

  @Override
  public void unbind() {
    DailyQuizViewHolder target = this.target;
    if (target == null) {
      throw new IllegalStateException("Bindings already cleared.");
    }
    // Clearing target first makes any later unbind call reach the exception above.
    this.target = null;

    target.titleTextView = null;
    target.subTitleTextView = null;
    target.startQuizButton = null;
    target.tagTextView = null;
    target.topShadow = null;
    target.bottomShadow = null;
    target.expiry = null;
    target.divider = null;

    startButtonView.setOnClickListener(null);
    startButtonView = null;
  }
}
