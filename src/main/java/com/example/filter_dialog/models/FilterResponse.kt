/*
 * Models for the filter answer, nested from FilterResponse to FilterData to Filter to categories
 * and their items, plus a category row type. The projection string lists the same nested fields.
 */
package com.example.filter_dialog.models

/** The server's answer to GET api/v2/{type}/filter: the filter categories of one list type. */
class FilterResponse(val filterData: FilterData) {
    companion object {
        /** The fields the dialog reads, asked of the server as __projection. */
        fun getProjection(): String = "{filterData:{filter:{filters:{type,filterItems:{_id,name,parId}}}}}"
    }
}

class FilterData(val filter: Filter)

class Filter(val filters: List<FilterCategory>)

/** One category (exams, subjects, ...) and its items. */
class FilterCategory(val type: String, val filterItems: List<FilterItem>) {
    /**
     * Marked transient so that JSON serializers skip it, leaving selection as local state only.
     */
    @Transient
    var isSelected: Boolean = false
}

/**
 * One choosable filter. parId holds the ids of the items of the next category it belongs to.
 * Selection state, count, the category type and the highlighted search text are kept here.
 */
class FilterItem(val _id: String, val name: String, val parId: List<String>?) {
    /**
     * Unlike FilterCategory.isSelected, these fields are not transient, so they are written
     * whenever an item is serialized.
     */
    var isSelected: Boolean = false
    var selectionCount: Int = 0
    var type: String = ""
    var searchedText: String = ""
}

/** A row of the category list; id is the category's index. */
data class CategoryItem(val id: Int, val type: String, val isSelected: Boolean, val title: String)

class SearchItem
