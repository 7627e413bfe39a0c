package com.dornerio.tbapp.test

/** A question page's mark-for-review toggle, on LiveEventBus key "bookmark_question_event". */
data class BookmarkQuestionEvent(val position: Int, val isBookmarked: Boolean)
