/*
 * Binds the filter fragment's two grids, two headings and apply button to their layout views by
 * id, and unbind clears them again. No click handlers are set here, because the fragment attaches
 * the apply button's listener itself.
 */
package com.dornerio.tbapp.android.dailyquiz.list.subjectwise;

import android.view.View;
import android.widget.GridView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.dornerio.tbapp.R;

public class DailyQuizFilterFragment_ViewBinding implements Unbinder {
  private DailyQuizFilterFragment target;

  public DailyQuizFilterFragment_ViewBinding(DailyQuizFilterFragment target, View source) {
    this.target = target;

    // Each lookup throws if the id is missing from the layout or the view has the wrong type.
    target.examsGridView = Utils.findRequiredViewAsType(source, R.id.test_filter_exam_grid_view, "field 'examsGridView'", GridView.class);
    target.quizStateGridView = Utils.findRequiredViewAsType(source, R.id.test_filter_test_state_exam_grid_view, "field 'quizStateGridView'", GridView.class);
    target.quizStateHeading = Utils.findRequiredView(source, R.id.filter_test_state_heading, "field 'quizStateHeading'");
    target.examHeading = Utils.findRequiredView(source, R.id.filter_exam_heading, "field 'examHeading'");
    target.testFilterApply = Utils.findRequiredView(source, R.id.test_filter_apply, "field 'testFilterApply'");
  }

  @Override
  public void unbind() {
    DailyQuizFilterFragment target = this.target;
    // Calling unbind a second time throws, because the first call sets target to null.
    if (target == null) {
      throw new IllegalStateException("Bindings already cleared.");
    }
    this.target = null;

    target.examsGridView = null;
    target.quizStateGridView = null;
    target.quizStateHeading = null;
    target.examHeading = null;
    target.testFilterApply = null;
  }
}
