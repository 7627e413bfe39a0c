/*
 * Filters taps on any view. Each setOnSafeClick call keeps its own time of the last handled tap,
 * and the action runs only for taps at least 600 ms after it.
 */
package com.dornerio.tbapp.base.extensions

import android.os.SystemClock
import android.view.View

private const val SAFE_CLICK_INTERVAL_MS = 600L

/** A click listener that ignores a second tap coming within SAFE_CLICK_INTERVAL_MS of the last one. */
fun View.setOnSafeClick(action: (View) -> Unit) {
    // Starting one interval in the past lets the first tap through even when elapsedRealtime is
    // small: at 100 ms, 100 + 600 ≥ 600.
    var lastClick = -SAFE_CLICK_INTERVAL_MS
    setOnClickListener {
        val now = SystemClock.elapsedRealtime()
        // Only a handled tap moves lastClick. Taps at 1000 and 1400 run and skip, and a tap at
        // 1600 runs.
        if (now - lastClick >= SAFE_CLICK_INTERVAL_MS) {
            lastClick = now
            action(it)
        }
    }
}
