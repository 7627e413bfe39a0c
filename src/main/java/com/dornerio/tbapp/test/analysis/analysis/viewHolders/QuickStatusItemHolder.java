/*
 * A RecyclerView holder that just passes its item view to the base class.
 */
package com.dornerio.tbapp.test.analysis.analysis.viewHolders;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

public class QuickStatusItemHolder extends RecyclerView.ViewHolder {

    protected QuickStatusItemHolder(View itemView) {
        super(itemView);
    }
}
