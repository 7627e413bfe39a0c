/*
 * Gives every row of the section list, the last one included, 4 dp of space below it, converted to
 * pixels per view through ViewUtils.dpToPx.
 */
package com.dornerio.tbapp.android.ui.activities.testSeriesSections.sections

import android.graphics.Rect
import android.view.View
import androidx.recyclerview.widget.RecyclerView
import com.dornerio.tbapp.base.utils.ViewUtils

/** A small gap below each row of the section list. */
class SectionItemDecoration : RecyclerView.ItemDecoration() {
    override fun getItemOffsets(outRect: Rect, view: View, parent: RecyclerView, state: RecyclerView.State) {
        outRect.bottom = ViewUtils.dpToPx(view.context, 4f)
    }
}
