/*
 * Stand-in for the looping view pager library's indicator, which no registry serves: a row of
 * unselected views, one an item, each made by the unselected-view delegate, under a highlighter
 * made by the highlighter-view delegate that follows the pager's scroll.
 */
package com.asksira.loopingviewpager.indicator;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import kotlin.jvm.functions.Function1;

public class CustomShapePagerIndicator extends FrameLayout {

    private Function1<FrameLayout, View> highlighterViewDelegate;
    private Function1<LinearLayout, View> unselectedViewDelegate;
    private final LinearLayout unselectedRow;
    private final FrameLayout highlighter;
    private int position;
    private float offset;

    public CustomShapePagerIndicator(Context context, AttributeSet attrs) {
        super(context, attrs);
        unselectedRow = new LinearLayout(context);
        highlighter = new FrameLayout(context);
        addView(unselectedRow, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT));
        addView(highlighter, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT));
    }

    public void setHighlighterViewDelegate(Function1<FrameLayout, View> highlighterViewDelegate) {
        this.highlighterViewDelegate = highlighterViewDelegate;
    }

    public void setUnselectedViewDelegate(Function1<LinearLayout, View> unselectedViewDelegate) {
        this.unselectedViewDelegate = unselectedViewDelegate;
    }

    /** Makes one unselected view an item and the highlighter. */
    public void updateIndicatorCounts(int count) {
        unselectedRow.removeAllViews();
        highlighter.removeAllViews();
        if (unselectedViewDelegate != null) {
            for (int i = 0; i < count; i++) unselectedRow.addView(unselectedViewDelegate.invoke(unselectedRow));
        }
        if (highlighterViewDelegate != null && count > 0) highlighter.addView(highlighterViewDelegate.invoke(highlighter));
        onPageScrolled(position, offset);
    }

    /** Moves the highlighter to the item at position plus the offset toward the next one. */
    public void onPageScrolled(int position, float positionOffset) {
        this.position = position;
        this.offset = positionOffset;
        int count = unselectedRow.getChildCount();
        if (count == 0) return;
        post(() -> {
            View from = unselectedRow.getChildAt(Math.min(position, count - 1));
            View to = unselectedRow.getChildAt(Math.min(position + 1, count - 1));
            highlighter.setTranslationX(from.getLeft() + (to.getLeft() - from.getLeft()) * positionOffset);
        });
    }
}
