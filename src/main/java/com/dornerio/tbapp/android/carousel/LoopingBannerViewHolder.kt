/*
 * Hosts an auto-scrolling, looping banner pager with a custom dot indicator inside a RecyclerView
 * row. create inflates the row and registers the holder as a lifecycle observer, so that start and
 * destroy events resume or pause scrolling. Each bind configures the pager, replaces any earlier
 * adapter, resets the page counters and wires the indicator. The callback passed to bind hears
 * only forward steps through the pages, each with a running count.
 */
package com.dornerio.tbapp.android.carousel

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.LinearLayout
import androidx.databinding.DataBindingUtil
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleObserver
import androidx.lifecycle.OnLifecycleEvent
import androidx.recyclerview.widget.RecyclerView
import com.asksira.loopingviewpager.LoopingViewPager
import com.asksira.loopingviewpager.indicator.CustomShapePagerIndicator
import com.dornerio.tbapp.R
import com.dornerio.tbapp.models.misc.AppBannerData
import com.dornerio.tbapp.databinding.LoopingBannerBinding

class LoopingBannerViewHolder(val binding: LoopingBannerBinding) : RecyclerView.ViewHolder(binding.root), LifecycleObserver {
    companion object {
        val layoutId = R.layout.looping_banner_item
        /**
         * Build holders only through this factory, because lifeCycle is assigned only here and
         * bind reads it.
         */
        fun create(inflater: LayoutInflater, viewGroup: ViewGroup, lifeCycle: Lifecycle): LoopingBannerViewHolder {
            val binding = DataBindingUtil.inflate<LoopingBannerBinding>(
                inflater, layoutId, viewGroup, false
            )
            return LoopingBannerViewHolder(binding).apply {
                this.lifeCycle = lifeCycle
                lifeCycle.addObserver(this)
            }
        }
    }

    private lateinit var viewPager: LoopingViewPager
    private lateinit var adapter: LoopingViewPagerAdapter
    private lateinit var indicatorView: CustomShapePagerIndicator
    private lateinit var lifeCycle: Lifecycle

    private fun setupIndicator(listener: (position: Int, loopCount: Int) -> Unit, count: Int) {
        // The selected dot is an 8dp square at full opacity.
        indicatorView.setHighlighterViewDelegate { _ ->
            View(binding.root.context).apply {
                val width = CarouselDimensions.dpToPx(8)
                val height = CarouselDimensions.dpToPx(8)
                layoutParams = FrameLayout.LayoutParams(width, height).apply {
                    setMargins(0, 0, 0, 0)
                }
                setBackgroundResource(R.drawable.bg_scroller_indicator)
            }
        }

        indicatorView.setUnselectedViewDelegate { _ ->
            View(binding.root.context).apply {
                val width = CarouselDimensions.dpToPx(8)
                val height = CarouselDimensions.dpToPx(8)
                layoutParams = LinearLayout.LayoutParams(width, height).apply {
                    setMargins(0, 0, 0, 0)
                }
                setBackgroundResource(R.drawable.bg_scroller_indicator)
                // Unselected dots use the same drawable faded to 20% so the selected one stands
                // out.
                alpha = 0.2f
            }
        }

        viewPager.setOnIndicatorProgress { selectingPosition, progress ->
            indicatorView.onPageScrolled(selectingPosition, progress)
            // Report only a step to the next page, including the wrap from the last page to the first
            if (selectingPosition != lastPage && (selectingPosition - lastPage == 1 || selectingPosition - lastPage == -(count - 1))) {
                // The count passed is the value before the increment, so the first reported page
                // carries 0.
                listener(selectingPosition, pageCounter)
                lastPage = selectingPosition
                pageCounter++
            }
        }
        indicatorView.updateIndicatorCounts(viewPager.indicatorCount)
    }

    /**
     * bind() resets these, so a rebound holder counts the new data's pages from the start.
     */
    var pageCounter = 0
    var lastPage = -1

    @OnLifecycleEvent(Lifecycle.Event.ON_START)
    fun start() {
        // Lifecycle events can come before the first bind, when the pager is still unset.
        if (::viewPager.isInitialized) {
            viewPager.resumeAutoScroll()
        }
    }

    @OnLifecycleEvent(Lifecycle.Event.ON_DESTROY)
    fun stop() {
        if (::viewPager.isInitialized) {
            // Scrolling is paused only on ON_DESTROY, not on ON_STOP, so it is not paused while
            // the screen is in the background.
            viewPager.pauseAutoScroll()
        }
    }

    fun bind(appBannerData: AppBannerData, listener: (position: Int, loopCount: Int) -> Unit) {
        viewPager = binding.viewpager.apply {
            clipToPadding = false
            // With clipToPadding off, these 60px side paddings let parts of the neighbouring
            // banners show beside the current one.
            setPadding(60, 0, 60, 0)
            pageMargin = 20
            // Keeps every banner page alive, so none is rebuilt as the pager loops.
            offscreenPageLimit = appBannerData.data.size
        }

        indicatorView = binding.indicator
        // The adapter of an earlier bind is dropped, with its countdowns.
        if (::adapter.isInitialized) {
            lifeCycle.removeObserver(adapter)
            adapter.stop()
        }
        adapter = LoopingViewPagerAdapter(binding.root.context, appBannerData.data as ArrayList<Any>, true, appBannerData, lifeCycle)
        viewPager.adapter = adapter
        // Advances every 5000 ms.
        viewPager.interval = 5000
        // Any touch stops auto-scroll, and nothing here resumes it until the next ON_START.
        // Returning false still lets the pager handle the swipe.
        viewPager.setOnTouchListener { _, _ ->
            viewPager.pauseAutoScroll()
            false
        }
        pageCounter = 0
        lastPage = -1
        // The data size is the count used in the wrap-around test.
        setupIndicator(listener, appBannerData.data.size)
    }
}
