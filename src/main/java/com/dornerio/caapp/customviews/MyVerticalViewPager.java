/*
 * Vertical pager that never scrolls sideways and reports vertical scrollability from its page
 * bounds. It draws the pages after the current one as a shrinking stack behind it. Both
 * constructors call init, which installs ScalePageTransformer with reverse drawing order, so later
 * pages are drawn first and the current page ends up on top.
 */
package com.dornerio.caapp.customviews;

import android.content.Context;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.View;

public class MyVerticalViewPager extends VerticalViewPager {

    public MyVerticalViewPager(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    @Override
    public boolean canScrollHorizontally(int direction) {
        return false;
    }

    @Override
    public boolean canScrollVertically(int direction) {
        // Direction -1 is upward and is allowed unless on page 0. Any other value counts as
        // downward and is allowed unless on the last page or with no adapter; with 5 pages and
        // item 4 it returns false.
        if (direction == -1) {
            return getCurrentItem() != 0;
        } else {
            return getAdapter() != null && getCurrentItem() != getAdapter().getCount() - 1;
        }
    }


    public MyVerticalViewPager(Context context) {
        super(context);
        init();
    }

    private void init() {
        setPageTransformer(true, new ScalePageTransformer());
    }

    private class ScalePageTransformer implements ViewPager.PageTransformer {

        private float density;

        ScalePageTransformer() {
            density = getResources().getDisplayMetrics().density;
        }

        @Override
        public void transformPage(View view, float position) {

            if (position < -1) { // [-Infinity,-1)
                // This page is way off-screen to the left.
                view.setAlpha(0);

            } else if (position <= 0) { // [-1,0]
                // Use the default slide transition when moving to the left page
                view.setAlpha(1);

            } else if (position <= 2) { // (0,2]
                view.setAlpha(1);
                // Counteract the default slide transition
                float scaleFactor = (view.getWidth() - 10 * position * density) / view.getWidth();
                view.setScaleX(scaleFactor);
                view.setScaleY(scaleFactor);
                // Pulls the page up by position page heights so it sits under the current page,
                // re-centres it for its shrink, and then lowers it by 4 dp per unit of position.
                view.setTranslationY(
                        -position * view.getHeight() + ((1 - scaleFactor) * view.getHeight() / 2)
                                + (8f * position * density / 2));

            } else { // (2,+Infinity]
                // This page is way off-screen to the right.
                view.setAlpha(0);
            }
        }
    }

}
