package com.dornerio.tbapp.base.utils;

import android.view.View;
import android.widget.ImageButton;

import androidx.appcompat.widget.Toolbar;

/** Toolbar helpers shared by the screens. */
public class ToolbarUtils {

    /**
     * Shows the title and subtitle with a back arrow, and returns the view whose click goes back.
     */
    public static View initToolbar(Toolbar toolbar, String title, String subtitle) {
        toolbar.setTitle(title);
        toolbar.setSubtitle(subtitle);
        toolbar.setNavigationIcon(androidx.appcompat.R.drawable.abc_ic_ab_back_material);
        for (int i = 0; i < toolbar.getChildCount(); i++) {
            if (toolbar.getChildAt(i) instanceof ImageButton) return toolbar.getChildAt(i);
        }
        return toolbar;
    }
}
