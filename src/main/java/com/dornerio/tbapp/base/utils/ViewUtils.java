package com.dornerio.tbapp.base.utils;

import androidx.recyclerview.widget.RecyclerView;

/** Small helpers for views. */
public class ViewUtils {

    /** Detaches the list's adapter, layout manager and scroll listeners, to be set up again. */
    public static void resetRecyclerView(RecyclerView recyclerView) {
        recyclerView.clearOnScrollListeners();
        recyclerView.setAdapter(null);
        recyclerView.setLayoutManager(null);
    }
}
