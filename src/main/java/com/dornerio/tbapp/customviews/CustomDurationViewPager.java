/*
 * A ViewPager subclass with only the constructor that layout inflation calls; its paging behaves
 * exactly as ViewPager's does.
 */
package com.dornerio.tbapp.customviews;

import android.content.Context;
import android.util.AttributeSet;

import androidx.viewpager.widget.ViewPager;

/** The question pager of the quiz screens. */
public class CustomDurationViewPager extends ViewPager {

    public CustomDurationViewPager(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
