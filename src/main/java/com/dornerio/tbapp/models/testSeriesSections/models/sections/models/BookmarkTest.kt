package com.dornerio.tbapp.models.testSeriesSections.models.sections.models

/** EventBus event: the test was saved or unsaved at that list position. */
data class BookmarkTest(val id: String, val position: Int, val isSaved: Boolean)
