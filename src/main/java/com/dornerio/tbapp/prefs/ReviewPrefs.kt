/*
 * Keeps the start time of the review prompts in its own file and takes the blocked state from
 * UserPrefs.
 */
package com.dornerio.tbapp.prefs

import android.content.Context
import com.dornerio.caapp.TBApplication

/** When the app-review prompts started, and whether they are blocked. */
object ReviewPrefs {
    private fun prefs() = TBApplication.getInstance().getSharedPreferences("review_prefs", Context.MODE_PRIVATE)

    fun isInitialized() = prefs().contains("initialized_at")

    fun initialize() {
        // Each call overwrites the time, so the first start is kept only when callers check
        // isInitialized first.
        prefs().edit().putLong("initialized_at", System.currentTimeMillis()).apply()
    }

    /** Blocked once the user has been asked (feedback sheet or review). */
    fun isReviewBlocked() = UserPrefs.isFeedbackPopupBlocked()
}
