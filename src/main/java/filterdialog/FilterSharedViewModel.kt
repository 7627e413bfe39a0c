/*
 * Connects the filter UI to FilterRepo through LiveData. resultData carries Loading, Error or
 * Success, where Success holds a [category rows, items] list from a load, a category switch, a
 * reset or a search. loading and searchLoading are set to true around synchronous rebuilds and
 * cleared 500 ms later. loadFilterData must run first; item and category callbacks then pass into
 * the repo's selection and list builders, and applyFilter publishes query params on applyResult.
 */
package filterdialog

import android.os.Handler
import android.text.TextUtils
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.example.filter_dialog.models.CategoryItem
import com.example.filter_dialog.models.FilterItem
import com.example.filter_dialog.models.SearchItem
import com.dornerio.tbapp.network.RequestResult
import kotlinx.coroutines.launch

class FilterSharedViewModel(filterType: String) : ViewModel(), FilterSelectionListener {

    private val resultData = MutableLiveData<RequestResult<Any>>()
    private val repo = FilterRepo(filterType)
    private val searchItems = mutableListOf<SearchItem>()
    private val categoryItems = mutableListOf<CategoryItem>()
    private val filterList = mutableListOf<Any>()
    val loading = MutableLiveData<Boolean>()
    val applyResult = MutableLiveData<RequestResult<Any>>()
    val searchLoading = MutableLiveData<Boolean>()

    fun getResults(): MutableLiveData<RequestResult<Any>> {
        return resultData
    }

    /**
     * Null until applyFilter has built query params at least once.
     */
    fun getSelectedIds() = repo.selectedIdsOrNull()

    /**
     * Strips only leading space characters, for example "  ma" becomes "ma"; an empty or all-space
     * input gives "".
     */
    private fun trimLeading(input: String): String {
        for (i in input.indices) {
            if (input[i] != ' ')
                return input.substring(i)
        }
        return ""
    }


    private fun resetSearchLoading() {
        searchLoading.value = false
    }

    /**
     * Uses a no-argument Handler, so it must be called on a thread with a Looper; the lists are
     * published at once and the 500 ms delay only holds the loading flag.
     */
    private fun loadCategory(categoryIndex: Int) {
        loading.value = true
        val filters = repo.buildListsForCategory(categoryIndex)
        resultData.value = RequestResult.Success(filters)
        Handler().postDelayed({
            resetLoading()
        }, 500)
    }

    private fun resetLoading() {
        loading.value = false
    }

    private fun publishResults(list: List<Any>) {
        filterList.add(searchItems)
        filterList.add(categoryItems)
        resultData.value = RequestResult.Success(list)
    }

    override fun onFilterItemSelected(filterItem: FilterItem) {
        repo.applySelection(filterItem)
    }

    /**
     * Builds the query params for the selected filters and publishes them
     */
    fun applyFilter() {
        // Failures in building the params are reported as Error on applyResult instead of being
        // thrown.
        viewModelScope.launch {
            try {
                val params = repo.buildQueryParams()
                applyResult.value = RequestResult.Success(params)
            } catch (throwable: Throwable) {
                applyResult.value = RequestResult.Error(throwable)
            }
        }
    }

    /**
     * Reset all chosen filters
     */
    fun resetFilters() {
        repo.clearSelections()
        // Reloads category 0 so the UI shows the cleared flags from the first category.
        loadCategory(0)
    }

    fun loadFilterData(filterPos: String) {
        viewModelScope.launch {
            try {
                resultData.value = RequestResult.Loading("")
                // A cached response is re-applied without a network call; a fetch happens only
                // when nothing is cached.
                val lists = repo.filterResponse?.run {
                    repo.applyResponse(this, filterPos)
                } ?: repo.fetchFilterResponse(filterPos)
                publishResults(lists)
            } catch (throwable: Throwable) {
                resultData.value = RequestResult.Error(throwable)
            }
        }
    }

    /**
     * Search filter items that match the given query
     */
    fun search(searchedText: String, beforeTextChanged: String) {
        val query = trimLeading(searchedText)
        val searchedTextBeforeTextChanged: String = trimLeading(beforeTextChanged)
        // Runs when either the new or the previous text is non-blank, so clearing "ab" to "" still
        // restores the full list, while blank to blank is skipped.
        if (!TextUtils.isEmpty(query) || !TextUtils.isEmpty(searchedTextBeforeTextChanged)) {
            searchLoading.value = true
            val searchResults = repo.searchItems(query)
            resultData.value = RequestResult.Success(searchResults)
            Handler().postDelayed({
                resetSearchLoading()
            }, 500)
        }
    }

    override fun onCategorySelected(categoryItem: CategoryItem) {
        // The id is the category's index, assigned in buildListsForCategory.
        loadCategory(categoryItem.id)
    }
}
