/*
 * Filter screen for daily quizzes with two two-column grids, one for exams and one for quiz
 * states, plus an apply button and a reset menu action that both go to a presenter. The owner must
 * call setAdapters before onCreate, because the presenter is built there with the adapters
 * reference held at that moment. onCreateView binds the views before presenter.start() runs.
 * populateGrids attaches the adapters and sizes each grid to its row count, and onStop stops the
 * presenter.
 */
package com.dornerio.tbapp.android.dailyquiz.list.subjectwise;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.GridView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.dornerio.tbapp.R;
import com.dornerio.tbapp.base.BaseFragment;
import com.dornerio.tbapp.general.Common;

public class DailyQuizFilterFragment extends BaseFragment implements FilterView {
  @BindView(R.id.test_filter_exam_grid_view)
  GridView examsGridView;

  @BindView(R.id.test_filter_test_state_exam_grid_view)
  GridView quizStateGridView;


  @BindView(R.id.filter_test_state_heading)
  View quizStateHeading;

  @BindView(R.id.filter_exam_heading)
  View examHeading;

  @BindView(R.id.test_filter_apply)
  View testFilterApply;

  private FilterAdapters adapters;
  private FilterPresenter presenter;

  /**
   * Sets a fixed grid height from the item count, using 40dp per row plus a 1dp divider converted
   * with the screen density. For example, 5 items at density 2 give 3 rows of 82 pixels, for a
   * height of 246 pixels.
   */
  private void sizeGridToRows(GridView gridView, int itemCount) {
    int itemHeightDp = 40;
    int horizontalDividerHeightDp = 1;
    float itemHeightPixels = itemHeightDp * getContext().getResources().getDisplayMetrics().density;
    float horizontalDividerHeightPixels = horizontalDividerHeightDp * getContext().getResources().getDisplayMetrics().density;
    // Two columns, so an odd item count needs an extra row
    int rows = (itemCount / 2) + (itemCount % 2);
    gridView.getLayoutParams().height = Math.round(rows * (itemHeightPixels + horizontalDividerHeightPixels));
  }

  @Override
  public void populateGrids() {
    // Each grid is sized right after its adapter is set, using that adapter's count.
    examsGridView.setAdapter(adapters.examsAdapter);
    sizeGridToRows(examsGridView, adapters.examsAdapter.getCount());
    quizStateGridView.setAdapter(adapters.quizStateAdapter);
    sizeGridToRows(quizStateGridView, adapters.quizStateAdapter.getCount());
  }

  @Override
  public void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    // Without this call the fragment's onCreateOptionsMenu and onOptionsItemSelected are not
    // called.
    setHasOptionsMenu(true);
    presenter = new FilterPresenterImpl(this, adapters);
  }

  @Override
  public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
    super.onCreateOptionsMenu(menu, inflater);
    // Clearing first leaves only the filter menu items and drops any items the host added.
    menu.clear();
    inflater.inflate(R.menu.test_filters, menu);
  }

  @Override
  public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
    View view = inflater.inflate(R.layout.fragment_daily_quiz_filter, container, false);
    ButterKnife.bind(this, view);
    // The apply listener and presenter.start() run only after ButterKnife has bound the fields, so
    // the grids and button are already set.
    testFilterApply.setOnClickListener(new View.OnClickListener() {
      @Override
      public void onClick(View view) {
        presenter.applyFilters();
      }
    });
    presenter.start();
    return view;
  }

  @Override
  public boolean onOptionsItemSelected(MenuItem item) {
    // Only the reset action is handled here. Any other item returns false, so normal menu handling
    // continues.
    switch (item.getItemId()) {
      case R.id.action_reset:
        presenter.resetFilters();
        return true;
    }
    return false;
  }

  @Override
  public void onStop() {
    super.onStop();
    presenter.stop();
  }

  public void setAdapters(FilterAdapters adapters) {
    this.adapters = adapters;
  }

  @Override
  public void showMessage(int strId) {
    Common.showToast(getContext(), getString(strId));
  }
}
