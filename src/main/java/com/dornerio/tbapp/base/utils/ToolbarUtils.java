package com.dornerio.tbapp.base.utils;

import android.view.View;

import androidx.appcompat.widget.Toolbar;

public final class ToolbarUtils {

    private ToolbarUtils() {
    }

    /** Sets the toolbar's title and subtitle and gives back the toolbar, whose tap the caller handles. */
    public static View initToolbar(Toolbar toolbar, String title, String subtitle) {
        toolbar.setTitle(title);
        toolbar.setSubtitle(subtitle);
        return toolbar;
    }
}
