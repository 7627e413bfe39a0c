/*
 * Lets the presenter redraw the grids and show a message given by its string resource id.
 */
package com.dornerio.tbapp.android.dailyquiz.list.subjectwise;

/** The filter panel, as its presenter drives it. */
public interface FilterView {

    void populateGrids();

    void showMessage(int strId);
}
