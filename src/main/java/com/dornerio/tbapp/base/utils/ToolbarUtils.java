package com.dornerio.tbapp.base.utils;

import android.view.View;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;

import com.dornerio.tbapp.R;

public final class ToolbarUtils {

    private ToolbarUtils() {
    }

    /**
     * Shows the title and subtitle in the toolbar's own text views (the subtitle view is hidden
     * when its text is empty) and returns the navigation view, for the caller's click.
     */
    public static View setUpToolbar(Toolbar toolbar, String title, String subTitle) {
        ((TextView) toolbar.findViewById(R.id.toolbar_title_tv)).setText(title);
        TextView subTitleView = toolbar.findViewById(R.id.toolbar_sub_title);
        subTitleView.setText(subTitle);
        subTitleView.setVisibility(subTitle == null || subTitle.isEmpty() ? View.GONE : View.VISIBLE);
        return toolbar.findViewById(R.id.toolbar_navigation_iv);
    }
}
