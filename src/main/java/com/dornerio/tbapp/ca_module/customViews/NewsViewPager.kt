/*
 * Accepts a velocity for callers that pass one, then moves with the two-argument ViewPager call.
 */
package com.dornerio.tbapp.ca_module.customViews

import android.content.Context
import android.util.AttributeSet
import androidx.viewpager.widget.ViewPager

/** The pager of the cards; it moves to a page at the pager's own pace whatever the velocity asked. */
class NewsViewPager(context: Context, attrs: AttributeSet?) : ViewPager(context, attrs) {
    fun setCurrentItem(item: Int, smoothScroll: Boolean, velocity: Int) = setCurrentItem(item, smoothScroll)
}
