/*
 * Keeps a horizontal strip of fixed-width tabs in step with a ViewPager. populate rebuilds the
 * strip from the adapter, a tab click moves the pager, and selectTab colours the current tab and
 * scrolls it to the middle. setCustomLayout must come before setViewPager, because only then is
 * the adapter observer registered and the custom layout used for the first build. The caller adds
 * a TabsPageListener to the pager itself, built from this instance because it is an inner class.
 */
package com.dornerio.tbapp.customviews;

import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.HorizontalScrollView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.core.content.ContextCompat;
import androidx.viewpager.widget.PagerAdapter;
import androidx.viewpager.widget.ViewPager;

import com.dornerio.tbapp.R;

/**
 * A scrolling row of numbered tabs, one for each page of a ViewPager: tapping a tab opens its
 * page, and a TabsPageListener added to the pager marks the tab of the page shown.
 */
public class RecyclableTabs extends HorizontalScrollView {

    /**
     * HorizontalScrollView takes one direct child, so all tabs live in this strip.
     */
    private final LinearLayout strip;
    private ViewPager pager;
    /**
     * Index of the coloured tab, or -1 when no tab is coloured.
     */
    private int selected = -1;
    private CustomLayout customLayout;
    private final android.database.DataSetObserver adapterObserver = new android.database.DataSetObserver() {
        @Override
        public void onChanged() {
            // Rebuilds every tab whenever the adapter reports a change.
            populate();
        }
    };

    /** A tab drawn from a layout of the caller's, which binds each tab itself. */
    public interface CustomLayout {
        int getLayoutId();

        boolean bindTab(View tab, int position);
    }

    public void setCustomLayout(CustomLayout customLayout) {
        this.customLayout = customLayout;
    }

    public RecyclableTabs(Context context, AttributeSet attrs) {
        super(context, attrs);
        setHorizontalScrollBarEnabled(false);
        strip = new LinearLayout(context);
        addView(strip, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.MATCH_PARENT));
    }

    /** One tab for each page of the pager's adapter, titled by its page title. */
    public void setViewPager(ViewPager pager) {
        this.pager = pager;
        if (customLayout != null && pager.getAdapter() != null) pager.getAdapter().registerDataSetObserver(adapterObserver);
        populate();
    }

    private void populate() {
        strip.removeAllViews();
        PagerAdapter adapter = pager.getAdapter();
        // 48 dp in pixels, for example 96 at density 2; every tab has this width, so the strip is
        // 96 times the page count wide.
        int size = (int) (48 * getResources().getDisplayMetrics().density);
        for (int i = 0; adapter != null && i < adapter.getCount(); i++) {
            final int position = i;
            View tab;
            if (customLayout != null) {
                tab = LayoutInflater.from(getContext()).inflate(customLayout.getLayoutId(), strip, false);
                customLayout.bindTab(tab, i);
            } else {
                TextView text = new TextView(getContext());
                text.setText(adapter.getPageTitle(i));
                text.setGravity(Gravity.CENTER);
                tab = text;
            }
            // The position is captured per tab, so a tap opens that tab's page.
            tab.setOnClickListener(v -> this.pager.setCurrentItem(position));
            strip.addView(tab, new LinearLayout.LayoutParams(size, LinearLayout.LayoutParams.MATCH_PARENT));
        }
        // The old tab views are gone, so the stale index is dropped before the current page is
        // marked.
        selected = -1;
        selectTab(pager.getCurrentItem());
    }

    private TextView getTab(int position) {
        // The child at the position, cast to TextView; null when the position is outside the
        // strip.
        return (TextView) strip.getChildAt(position);
    }

    /** Marks the tab of a page that holds an answer. */
    public void setTabDone(int position, boolean done) {
        TextView tab = getTab(position);
        if (tab != null) tab.setTypeface(null, done ? android.graphics.Typeface.BOLD : android.graphics.Typeface.NORMAL);
    }

    private void selectTab(int position) {
        // Custom tabs get no selection colours from here.
        if (customLayout != null) return;
        if (selected >= 0 && getTab(selected) != null) {
            getTab(selected).setBackgroundColor(Color.TRANSPARENT);
            getTab(selected).setTextColor(ContextCompat.getColor(getContext(), R.color.colorPrimaryDark));
        }
        selected = position;
        TextView tab = getTab(position);
        if (tab == null) return;
        tab.setBackgroundColor(ContextCompat.getColor(getContext(), R.color.colorPrimary));
        tab.setTextColor(Color.WHITE);
        // Centres the tab, clamped at 0: a tab at left 480 and width 96 in a 400-wide view scrolls
        // to 480 - 200 + 48 = 328.
        smoothScrollTo(Math.max(0, tab.getLeft() - getWidth() / 2 + tab.getWidth() / 2), 0);
    }

    /** Keeps the tabs in step with the pager's page. */
    public class TabsPageListener extends ViewPager.SimpleOnPageChangeListener {
        @Override
        public void onPageSelected(int position) {
            selectTab(position);
        }
    }
}
