/*
 * RecyclerView holder base class that only passes the item view to its parent, and whose protected
 * constructor means concrete rows must subclass it.
 */
package com.dornerio.tbapp.android.mocktest.viewholders;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

public class TestSeriesListViewHolder extends RecyclerView.ViewHolder {

    /**
     * Protected, so only subclasses create instances.
     */
    protected TestSeriesListViewHolder(View itemView) {
        super(itemView);
    }
}
