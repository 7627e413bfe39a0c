/*
 * Connects the filter panel to the shared FilterAdapters: opening the panel resyncs the grids, and
 * apply and reset pass straight through.
 */
package com.dornerio.tbapp.android.dailyquiz.list.subjectwise;

import com.dornerio.tbapp.R;

public class FilterPresenterImpl implements FilterPresenter {

    private final FilterView view;
    private final FilterAdapters adapters;

    public FilterPresenterImpl(FilterView view, FilterAdapters adapters) {
        this.view = view;
        this.adapters = adapters;
    }

    /** The grids show the choices as last applied. */
    @Override
    public void start() {
        adapters.refreshFilters();
        view.populateGrids();
    }

    @Override
    public void stop() {
    }

    /** Narrows the list to the chosen exams and states; with nothing chosen, asks for a choice. */
    @Override
    public void applyFilters() {
        // Apply is refused only when nothing is chosen and nothing was applied before. Unticking
        // every applied choice still applies, and that clears the filters.
        if (adapters.getChosenFilterCount() == 0 && adapters.getAppliedFilterCount() == 0) {
            view.showMessage(R.string.select_filter);
            return;
        }
        adapters.applyFilters();
    }

    @Override
    public void resetFilters() {
        adapters.resetFilters();
    }
}
