/*
 * Fetches a series' sections through SectionsRepo and holds the outcome in one LiveData that every
 * screen sharing this view model can observe. loadTestSeriesSections posts Loading at once, then
 * either Success wrapping the repo's result or Error.
 */
package com.dornerio.tbapp.android.ui.activities.testSeriesSections

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.dornerio.tbapp.models.testSeriesSections.TestSeriesSectionsResponses
import com.dornerio.tbapp.network.RequestResult
import com.dornerio.tbapp.repo.sections.SectionsRepo
import kotlinx.coroutines.launch

/** The test series whose sections the screen's section lists show, shared by them. */
class TestSeriesSectionsSharedViewModel : ViewModel() {

    private val repo = SectionsRepo()
    private val result = MutableLiveData<RequestResult<TestSeriesSectionsResponses>>()

    /**
     * This is exposed as read-only LiveData, so only this class can set it.
     */
    fun getTestSeriesSectionsResult(): LiveData<RequestResult<TestSeriesSectionsResponses>> = result

    fun loadTestSeriesSections(testSeriesId: String) {
        result.value = RequestResult.Loading("")
        viewModelScope.launch {
            // Any exception from the repo becomes an Error value instead of escaping the
            // coroutine.
            result.value = try {
                RequestResult.Success(TestSeriesSectionsResponses(repo.getTestSeries(testSeriesId)))
            } catch (e: Exception) {
                RequestResult.Error(e)
            }
        }
    }
}
