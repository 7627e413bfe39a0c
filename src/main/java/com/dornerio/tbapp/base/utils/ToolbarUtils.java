/*
 * Two ways to fill a toolbar. initToolbar uses Toolbar's own title, subtitle and navigation
 * button. setupToolbar fills the custom title, subtitle and navigation views of the app's toolbar
 * layout. Both return a view for the caller to attach the back action to, and neither sets a click
 * listener.
 */
package com.dornerio.tbapp.base.utils;

import android.view.View;
import android.widget.ImageButton;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;

import com.dornerio.tbapp.R;

/** Toolbar helpers shared by the screens. */
public class ToolbarUtils {

    /**
     * Shows the title and subtitle with a back arrow, and returns the view whose click goes back.
     */
    public static View initToolbar(Toolbar toolbar, String title, String subtitle) {
        toolbar.setTitle(title);
        toolbar.setSubtitle(subtitle);
        // Setting a navigation icon makes Toolbar create its navigation ImageButton, which the
        // loop then finds.
        toolbar.setNavigationIcon(androidx.appcompat.R.drawable.abc_ic_ab_back_material);
        for (int i = 0; i < toolbar.getChildCount(); i++) {
            if (toolbar.getChildAt(i) instanceof ImageButton) return toolbar.getChildAt(i);
        }
        // With no ImageButton child, the caller's click lands on the whole toolbar.
        return toolbar;
    }

    /**
     * Shows the title and subtitle in the toolbar's own text views (a subtitle view is hidden when
     * the text is empty) and returns its navigation view, for the caller's click.
     */
    public static View setupToolbar(Toolbar toolbar, String title, String subTitle) {
        ((TextView) toolbar.findViewById(R.id.toolbar_title_tv)).setText(title);
        TextView subTitleView = toolbar.findViewById(R.id.toolbar_sub_title);
        // The subtitle view is optional in the layout. The title view is required, because its
        // lookup result is used without a check.
        if (subTitleView != null) {
            subTitleView.setText(subTitle);
            // A null or empty subtitle makes the view GONE, so it takes no space in the layout.
            subTitleView.setVisibility(subTitle == null || subTitle.isEmpty() ? View.GONE : View.VISIBLE);
        }
        // This is null when the layout has no such view.
        return toolbar.findViewById(R.id.toolbar_navigation_iv);
    }
}
