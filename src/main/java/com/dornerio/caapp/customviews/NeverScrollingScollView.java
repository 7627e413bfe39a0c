/*
 * ScrollView that refuses all user scrolling. It reports that it cannot scroll vertically in
 * either direction and returns false from onTouchEvent, so touches it receives are left unconsumed
 * for its parent to handle.
 */
package com.dornerio.caapp.customviews;

import android.annotation.TargetApi;
import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.widget.ScrollView;

public class NeverScrollingScollView extends ScrollView {

    public NeverScrollingScollView(Context context) {
        super(context);
    }

    public NeverScrollingScollView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public NeverScrollingScollView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    /**
     * The four-argument ScrollView constructor exists only from API 21, hence the target
     * annotation.
     */
    @TargetApi(21)
    public NeverScrollingScollView(Context context, AttributeSet attrs, int defStyleAttr,
            int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
    }

    @Override
    public boolean canScrollVertically(int direction) {
        return false;
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        return false;
    }

}
