package com.dornerio.tbapp.android.ui.activities.testSeriesSections.fragments.sections.models

/** The rows of a section list: headers, the Section row and tests. */
data class SectionItemsResponse(val items: ArrayList<Any>)
