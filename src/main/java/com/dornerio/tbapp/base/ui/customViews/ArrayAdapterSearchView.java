/*
 * A SearchView with the two standard constructors, the second used when inflating from XML, plus
 * one method that sets the query text from code.
 */
package com.dornerio.tbapp.base.ui.customViews;

import android.content.Context;
import android.util.AttributeSet;

import androidx.appcompat.widget.SearchView;

/** The toolbar's search field, whose text the screen can also set. */
public class ArrayAdapterSearchView extends SearchView {

    public ArrayAdapterSearchView(Context context) {
        super(context);
    }

    public ArrayAdapterSearchView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /** Replaces the query; listeners hear the change as if typed. */
    public void setText(String text) {
        // false keeps the query from being submitted, so only the text changes.
        setQuery(text, false);
    }
}
