/*
 * Lifecycle calls that a course release plan view makes on its presenter.
 */
package com.dornerio.tbapp.android.release_plan.course;

public interface ReleasePlanPresenter {
    void start();

    void stop();
}
