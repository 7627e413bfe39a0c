package filterdialog

import com.example.filter_dialog.models.CategoryItem
import com.example.filter_dialog.models.FilterItem

/**
 * Callback interface for filter item and category selections
 */
interface FilterSelectionListener {

    /**
     * Called when a filter item is selected
     * @param filterItem FilterItem item selected
     */
    fun onFilterItemSelected(filterItem: FilterItem)


    /**
     * Called when a category is chosen. The view model reloads that category's items using the
     * item's id.
     */
    fun onCategorySelected(categoryItem: CategoryItem)
}
