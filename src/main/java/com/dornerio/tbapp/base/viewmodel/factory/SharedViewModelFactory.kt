/*
 * A ViewModelProvider factory that builds a SharedViewModel from the application it was given.
 */
package com.dornerio.tbapp.base.viewmodel.factory

import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import com.dornerio.caapp.TBApplication
import com.dornerio.tbapp.base.viewmodel.SharedViewModel

/** Makes the SharedViewModel with the application. */
class SharedViewModelFactory(private val app: TBApplication) : ViewModelProvider.Factory {
    /**
     * Whatever class is requested, a SharedViewModel comes back, so the factory must be asked only
     * for SharedViewModel.
     */
    @Suppress("UNCHECKED_CAST")
    override fun <T : ViewModel> create(modelClass: Class<T>): T = SharedViewModel(app) as T
}
