/*
 * Adds the same bottom gap, read from a dimension resource, below every row.
 */
package com.dornerio.tbapp.android.home.dashboard

import android.graphics.Rect
import android.view.View
import androidx.recyclerview.widget.RecyclerView
import com.dornerio.tbapp.R

/** Spaces the home sections apart: a gap below each row. */
class DashboardItemDecoration : RecyclerView.ItemDecoration() {
    override fun getItemOffsets(outRect: Rect, view: View, parent: RecyclerView, state: RecyclerView.State) {
        // This applies to the last row too; the other edges keep the zeros that RecyclerView
        // passes in.
        outRect.bottom = view.resources.getDimensionPixelSize(R.dimen.dashboard_item_gap)
    }
}
