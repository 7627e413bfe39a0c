/*
 * Lifecycle calls that the product release plan view makes on its presenter.
 */
package com.dornerio.tbapp.android.release_plan.product;

public interface ProductPresenter {
    void start();

    void stop();
}
