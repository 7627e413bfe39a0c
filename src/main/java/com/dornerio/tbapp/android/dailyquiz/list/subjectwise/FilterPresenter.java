/*
 * The filter panel calls these as it opens, closes, applies and resets.
 */
package com.dornerio.tbapp.android.dailyquiz.list.subjectwise;

public interface FilterPresenter {

    void start();

    void stop();

    void applyFilters();

    void resetFilters();
}
