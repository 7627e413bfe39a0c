/*
 * Converts dp to pixels with the system display density and truncates the result, so 10 dp at
 * density 2.625 gives 26.
 */
package com.dornerio.tbapp.android.carousel

import android.content.res.Resources

/** Sizes of the banner carousel's parts. */
object CarouselDimensions {
    fun dpToPx(dp: Int): Int = (dp * Resources.getSystem().displayMetrics.density).toInt()
}
