/*
 * Implemented by the selling screen; the presenter calls dismissDashboardDialog only after a
 * completed payment.
 */
package com.dornerio.tbapp.android.payment.billing;

/** A screen that sells passes through a BillingPresenter. */
public interface BillingView {
    void setPresenter(BillingPresenter presenter);

    void dismissDashboardDialog();
}
