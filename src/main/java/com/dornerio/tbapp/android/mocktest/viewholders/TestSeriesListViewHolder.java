package com.dornerio.tbapp.android.mocktest.viewholders;

import androidx.recyclerview.widget.RecyclerView;

public class TestSeriesListViewHolder extends RecyclerView.ViewHolder {

    /**
     * Protected, so only subclasses create instances; the superclass gets a null item view.
     */
    protected TestSeriesListViewHolder() {
        super(null);
    }
}
