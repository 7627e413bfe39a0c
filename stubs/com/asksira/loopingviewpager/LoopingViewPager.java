/*
 * Stand-in for the looping view pager library's pager, which no registry serves: a ViewPager
 * over a LoopingPagerAdapter that loops (see the adapter), moves one page on every interval
 * while auto-scroll is resumed, and reports the item being scrolled from and the scroll's
 * progress for a page indicator.
 */
package com.asksira.loopingviewpager;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.util.AttributeSet;

import androidx.viewpager.widget.PagerAdapter;
import androidx.viewpager.widget.ViewPager;

import kotlin.Unit;
import kotlin.jvm.functions.Function2;

public class LoopingViewPager extends ViewPager {

    private int interval = 5000;
    private boolean autoScrollResumed;
    private Function2<Integer, Float, Unit> onIndicatorProgress;
    private final Handler handler = new Handler(Looper.getMainLooper());
    private final Runnable autoScroll = new Runnable() {
        @Override
        public void run() {
            LoopingPagerAdapter<?> adapter = loopingAdapter();
            if (!autoScrollResumed || adapter == null || adapter.getListCount() < 2) return;
            int next = getCurrentItem() + 1;
            setCurrentItem(next < adapter.getCount() ? next : 0, true);
            handler.postDelayed(this, interval);
        }
    };

    public LoopingViewPager(Context context, AttributeSet attrs) {
        super(context, attrs);
        addOnPageChangeListener(new SimpleOnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
                LoopingPagerAdapter<?> adapter = loopingAdapter();
                // The pager's rounding can leave a settled page a pixel short of the next one.
                if (positionOffset > 0f && positionOffsetPixels / positionOffset - positionOffsetPixels < 1.5f) {
                    position++;
                    positionOffset = 0f;
                }
                if (onIndicatorProgress != null && adapter != null && adapter.getListCount() > 0) {
                    onIndicatorProgress.invoke(adapter.getListPosition(position), positionOffset);
                }
            }

            @Override
            public void onPageScrollStateChanged(int state) {
                LoopingPagerAdapter<?> adapter = loopingAdapter();
                if (state != SCROLL_STATE_IDLE || adapter == null || !adapter.loops()) return;
                if (getCurrentItem() == 0) setCurrentItem(adapter.getListCount(), false);
                else if (getCurrentItem() == adapter.getCount() - 1) setCurrentItem(1, false);
            }
        });
    }

    @Override
    public void setAdapter(PagerAdapter adapter) {
        super.setAdapter(adapter);
        if (adapter instanceof LoopingPagerAdapter && ((LoopingPagerAdapter<?>) adapter).loops()) {
            setCurrentItem(1, false);
        }
    }

    private LoopingPagerAdapter<?> loopingAdapter() {
        PagerAdapter adapter = getAdapter();
        return adapter instanceof LoopingPagerAdapter ? (LoopingPagerAdapter<?>) adapter : null;
    }

    public int getInterval() {
        return interval;
    }

    public void setInterval(int interval) {
        this.interval = interval;
    }

    /** The number of items an indicator shows. */
    public int getIndicatorCount() {
        LoopingPagerAdapter<?> adapter = loopingAdapter();
        return adapter == null ? 0 : adapter.getListCount();
    }

    /** Called with the item being scrolled from and the progress (0 to 1) toward the next. */
    public void setOnIndicatorProgress(Function2<Integer, Float, Unit> onIndicatorProgress) {
        this.onIndicatorProgress = onIndicatorProgress;
    }

    public void resumeAutoScroll() {
        autoScrollResumed = true;
        handler.removeCallbacks(autoScroll);
        handler.postDelayed(autoScroll, interval);
    }

    public void pauseAutoScroll() {
        autoScrollResumed = false;
        handler.removeCallbacks(autoScroll);
    }
}
