/*
 * Returns the DashboardViewModel scoped to the given activity, so every fragment of that activity
 * shares one instance. A null activity throws at the !! check.
 */
package com.dornerio.tbapp.android.home.dashboard.viewmodel

import androidx.fragment.app.FragmentActivity
import androidx.lifecycle.ViewModelProvider
import com.dornerio.caapp.TBApplication

/** Hands out the home screen's view model, one per activity. */
class Provider {
    companion object {
        fun getViewModel(activity: FragmentActivity?, app: TBApplication?): DashboardViewModel =
            ViewModelProvider(activity!!)[DashboardViewModel::class.java]
    }
}
