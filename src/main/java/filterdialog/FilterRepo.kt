/*
 * Loads filter categories through FilterApi, keeps the last FilterResponse, and changes its items
 * in place as the user browses, searches and selects. applyResponse, or fetchFilterResponse which
 * calls it, must run first: until filterResponse is set, the list builders return empty lists and
 * the selection methods do nothing. buildListsForCategory marks one category as selected, and
 * selectedCategoryIndex, searchItems and applySelection all read that mark. applySelection spreads
 * a toggle into neighbouring categories through parId links. buildQueryParams turns the selected
 * items into per-type id strings and caches them for selectedIdsOrNull.
 */
package filterdialog

import android.text.TextUtils
import com.example.filter_dialog.models.CategoryItem
import com.example.filter_dialog.models.FilterCategory
import com.example.filter_dialog.models.FilterItem
import com.example.filter_dialog.models.FilterResponse
import com.dornerio.tbapp.network.BaseRepository
import kotlinx.coroutines.async
import kotlinx.coroutines.withContext

class FilterRepo(private val filterType: String) : BaseRepository() {

    private val api = retrofit.create(FilterApi::class.java)

    /**
     * Snapshot of the category rows from the last buildListsForCategory; searchItems puts it first
     * in its result, and it is empty before any build.
     */
    private var categoryItems: List<CategoryItem> = arrayListOf()
    /**
     * Set only by applyResponse; while it is null, the methods below return empty results or do
     * nothing.
     */
    var filterResponse: FilterResponse? = null
        private set

    /**
     * Pushes a toggle down into the category at nextCategoryIndex, acting on the items whose _id
     * is listed in the current item's parId. Selecting moves a count of 0 straight to 2 and
     * otherwise adds 1. Deselecting moves 2 straight to 0 and otherwise subtracts 1. For example,
     * 0 becomes 2, then 0 again; 3 becomes 2, then 0.
     */
    private fun updateSelectedItems(currentFilterItem: FilterItem, nextCategoryIndex: Int, filtersList: List<FilterCategory>) {
        // A next index past the last category ends the downward push.
        if (nextCategoryIndex < filtersList.size) {
            filtersList[nextCategoryIndex]?.filterItems?.forEach { filterItem ->
                currentFilterItem.parId?.forEach {
                    // Each parId entry equal to the item's _id applies one step, so a repeated id
                    // in parId applies the step more than once.
                    if (it == filterItem._id) {
                        if (currentFilterItem.isSelected) {
                            (filterItem.selectionCount == 0).also { wasZero ->
                                if (wasZero.not()) filterItem.selectionCount += 1
                                else filterItem.selectionCount = 2
                            }
                        } else {
                            (filterItem.selectionCount == 2).also { wasTwo ->
                                if (wasTwo.not()) filterItem.selectionCount -= 1
                                else filterItem.selectionCount = 0
                            }
                        }
                        // Selection follows the count, so the item stays selected while any count
                        // remains.
                        filterItem.isSelected = filterItem.selectionCount > 0
                    }
                }
            }
        }
    }

    /**
     * Adjusts the item's own count first. It then copies its selection onto the items in category
     * previousCategoryIndex whose parId names it, adding 1 per selected match and subtracting 1 per
     * deselected match, never going below 0.
     */
    private fun updatePrevSelectedItems(currentFilterItem: FilterItem, previousCategoryIndex: Int, filtersList: List<FilterCategory>) {
        // Every adjustment here, including the ones for matches below, changes only
        // currentFilterItem's count; the matched items in the previous category get just the
        // copied flag.
        if (currentFilterItem.isSelected) currentFilterItem.selectionCount++
        else if (currentFilterItem.selectionCount > 0) currentFilterItem.selectionCount--
        if (previousCategoryIndex > -1) {
            filtersList[previousCategoryIndex]?.filterItems?.forEach { filterItem ->
                filterItem.parId?.forEach {
                    if (currentFilterItem._id == it) {
                        filterItem.isSelected = currentFilterItem.isSelected
                        if (filterItem.isSelected) currentFilterItem.selectionCount++
                        else if (currentFilterItem.selectionCount > 0) currentFilterItem.selectionCount--
                    }
                }
            }
        }
    }

    /**
     * Null until the first buildQueryParams call, which rebuilds it each time.
     */
    private var selectedIds: MutableMap<String, MutableList<String>>? = null
    /**
     * Every category type gets a key; for example, selected subjects "a" and "b" with no selected
     * targets give subjects="a,b", targets="".
     */
    fun buildQueryParams(): Map<String, String> {
        val params: MutableMap<String, String> = mutableMapOf()
        if (selectedIds == null) {
            selectedIds = mutableMapOf()
        }
        // Cleared so that ids selected in an earlier call do not carry over.
        selectedIds?.clear()
        filterResponse?.filterData?.filter?.filters?.forEach { categoryItem ->
            // set default value for filterKey
            params[categoryItem.type] = ""
            categoryItem.filterItems.forEach { filterItem ->
                if (filterItem.isSelected) {
                    // The first selected item of a type creates that type's list.
                    if (selectedIds?.containsKey(categoryItem.type)?.not() == true) {
                        selectedIds?.set(categoryItem.type, arrayListOf())
                        selectedIds?.get(categoryItem.type)?.add(filterItem._id)
                    } else {
                        selectedIds?.get(categoryItem.type)?.add(filterItem._id)
                    }
                }
            }
        }
        // Replaces the empty default only for types that have at least one selected id, in
        // filterItems order.
        selectedIds?.forEach {
            params[it.key] = it.value.joinToString(separator = ",") { id -> id }
        }
        return params
    }

    /**
     * Runs on ioDispatcher; await rethrows any API failure to the caller, and the result is
     * applyResponse's lists.
     */
    suspend fun fetchFilterResponse(filterPos: String) = withContext(ioDispatcher) {
        val deferred = async {
            api.fetchFilters(filterType, FilterResponse.getProjection())
        }
        val response = deferred.await()
        applyResponse(response, filterPos)
    }

    /**
     * Returns [category rows, items of categoryPos], or an empty list when nothing is loaded;
     * categoryPos must be a valid index because the items are read from it directly.
     */
    fun buildListsForCategory(categoryPos: Int): List<Any> {
        val filterList = mutableListOf<Any>()
        val categoryItems = mutableListOf<CategoryItem>()
        filterResponse?.let { response ->
            response.filterData.filter.filters.forEachIndexed { index, filterCategory ->
                val isSelected = index == categoryPos
                val categoryItem = CategoryItem(index, filterCategory.type, isSelected, categoryTitle(filterCategory))
                // Exactly one category keeps isSelected, and selectedCategoryIndex uses it to find
                // the current category.
                filterCategory.isSelected = isSelected
                categoryItems.add(categoryItem)
            }
            val filterItems = response.filterData.filter.filters[categoryPos].filterItems.toList()
            // The list is copied but the items are shared, so clearing searchedText also clears
            // the search highlight on the cached items.
            filterItems.forEach { it.searchedText = "" }
            this.categoryItems = categoryItems.toList()
            filterList.add(categoryItems.toList())
            filterList.add(filterItems)
        }
        return filterList
    }

    fun selectedIdsOrNull(): Map<String, List<String>>? = selectedIds

    /**
     * Three known types get display titles; any other type is shown as its raw value.
     */
    private fun categoryTitle(filterCategory: FilterCategory): String {
        return when (filterCategory.type) {
            "targetsSGs" -> "Exam Categories"
            "targets" -> "Exams"
            "subjects" -> "Subjects"
            else -> filterCategory.type
        }
    }

    /**
     * Returns the last category marked selected, or 0 when none is marked or nothing is loaded.
     */
    private fun selectedCategoryIndex(): Int {
        var selectedIndex = 0
        filterResponse?.filterData?.filter?.filters?.forEachIndexed { index, filterCategory ->
            if (filterCategory.isSelected) {
                selectedIndex = index
            }
        }
        return selectedIndex
    }

    /**
     * Returns the same two-list shape as buildListsForCategory, limited to the current category;
     * with no response loaded, only the category rows are returned.
     */
    fun searchItems(searchedText: String): List<Any> {
        val items = mutableListOf<Any>()
        val searchResults = mutableListOf<FilterItem>()
        items.add(categoryItems.toList())
        filterResponse?.let { response ->
            if (TextUtils.isEmpty(searchedText)) {
                response.filterData.filter.filters[selectedCategoryIndex()].filterItems.forEach {
                    it.searchedText = ""
                }
                // An empty query clears the highlight and returns the full live list, not a copy.
                items.add(response.filterData.filter.filters[selectedCategoryIndex()].filterItems)
            } else {
                response.filterData.filter.filters[selectedCategoryIndex()].filterItems.forEach {
                    // The match ignores case, so "math" matches "Mathematics", and searchedText is
                    // kept on the item for highlighting.
                    if (it.name.contains(searchedText, true)) {
                        it.searchedText = searchedText
                        searchResults.add(it)
                    }
                }
                items.add(searchResults)
            }
        }
        return items
    }

    /**
     * Converts filterPos to a category index, for example "2" with three categories selects
     * category 2, while "5" or "abc" falls back to 0.
     */
    fun applyResponse(filterResponse: FilterResponse, filterPos: String): List<Any> {
        val categoryPos = try {
            filterPos.toInt()
        } catch (e: Exception) {
            0
        }
        this.filterResponse = filterResponse
        // Every item is stamped with its category's type so it carries the type after leaving its
        // category.
        filterResponse.filterData.filter.filters.forEach { filterCategory ->
            filterCategory.filterItems.forEach { it.type = filterCategory.type }
        }
        return if (categoryPos < filterResponse.filterData.filter.filters.size) {
            buildListsForCategory(categoryPos)
        } else {
            buildListsForCategory(0)
        }
    }

    /**
     * The current category s first updates the tapped item against s-1 and pushes it into s+1.
     * Then each category from s-1 down to 1 updates against its predecessor, and each category
     * from s+1 up to size-2 pushes into its successor. With 4 categories and s=1, only category 2
     * pushes further, into 3.
     */
    fun applySelection(filterItem: FilterItem) {
        filterResponse?.let { response ->
            val selectedCategoryIndex = selectedCategoryIndex()
            val filterList = response.filterData.filter.filters
            var preCategoryIndex = selectedCategoryIndex - 1
            var postCategoryIndex = selectedCategoryIndex + 1
            //handle current selected items
            run {
                updatePrevSelectedItems(filterItem, preCategoryIndex, filterList)
                updateSelectedItems(filterItem, postCategoryIndex, filterList)
            }
            // Stops at 1 because category 0 has no predecessor.
            while (preCategoryIndex > 0) {
                filterList[preCategoryIndex].filterItems.forEach {
                    updatePrevSelectedItems(it, preCategoryIndex - 1, filterList)
                }
                preCategoryIndex--
            }
            // Stops at size-2 because the last category has no successor.
            while (postCategoryIndex < filterList.size - 1) {
                filterList[postCategoryIndex].filterItems.forEach {
                    updateSelectedItems(it, postCategoryIndex + 1, filterList)
                }
                postCategoryIndex++
            }
        }
    }

    /**
     * Resets the selection state of all items in the filter list
     */
    fun clearSelections() {
        // Clears only the isSelected flags; the selectionCount values are left as they are.
        filterResponse?.filterData?.filter?.filters?.forEach { filterCategory ->
            filterCategory.filterItems.forEach { it.isSelected = false }
        }
    }
}
