/*
 * Sets equal left and right insets on rows whose adapter item is a doubt, and only for the
 * dashboard's adapter.
 */
package com.dornerio.tbapp.doubt.decoration

import android.graphics.Rect
import android.view.View
import androidx.recyclerview.widget.RecyclerView
import com.dornerio.tbapp.R
import com.dornerio.tbapp.models.viewType.DoubtItemViewType

/** Indents doubt rows from the screen's sides. */
class DoubtItemDecoration : RecyclerView.ItemDecoration() {
    override fun getItemOffsets(outRect: Rect, view: View, parent: RecyclerView, state: RecyclerView.State) {
        val adapter = parent.adapter as? com.dornerio.tbapp.android.home.dashboard.DashboardRecyclerAdapter ?: return
        val position = parent.getChildAdapterPosition(view)
        // A view leaving the list has position -1, so it is skipped; top and bottom offsets are
        // not changed here.
        if (position >= 0 && adapter.items[position] is DoubtItemViewType) {
            val side = view.resources.getDimensionPixelSize(R.dimen.padding_medium)
            outRect.left = side
            outRect.right = side
        }
    }
}
