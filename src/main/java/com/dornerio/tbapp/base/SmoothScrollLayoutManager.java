/*
 * Lays out items the way LinearLayoutManager's context constructor does, as a vertical, unreversed
 * list, because no method of the base is overridden.
 */
package com.dornerio.tbapp.base;

import android.content.Context;

import androidx.recyclerview.widget.LinearLayoutManager;

/** A LinearLayoutManager whose smoothScrollToPosition scrolls smoothly (the default for lists here). */
public class SmoothScrollLayoutManager extends LinearLayoutManager {

    public SmoothScrollLayoutManager(Context context) {
        super(context);
    }
}
