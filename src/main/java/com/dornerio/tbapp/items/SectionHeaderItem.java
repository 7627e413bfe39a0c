/*
 * Holds a section title and, optionally, an action text and click listener. The one-argument
 * constructor leaves both null, for a header without an action; the three-argument one sets all
 * fields.
 */
package com.dornerio.tbapp.items;

import android.view.View;

/** A home section's title, with an optional action text ("View all") and its click. */
public class SectionHeaderItem {
    public String title;
    public String actionText;
    public View.OnClickListener actionListener;

    public SectionHeaderItem(String title) {
        this.title = title;
    }

    public SectionHeaderItem(String title, String actionText, View.OnClickListener actionListener) {
        this.title = title;
        this.actionText = actionText;
        this.actionListener = actionListener;
    }
}
