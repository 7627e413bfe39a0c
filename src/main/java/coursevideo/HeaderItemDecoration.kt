/*
 * Adds 8dp, converted to pixels with the screen density, below every row and above the first only,
 * so rows sit 8dp apart and the list has the same margin at its top.
 */
package coursevideo

import android.graphics.Rect
import android.view.View
import androidx.recyclerview.widget.RecyclerView

/** Space above the first row and below every row of the select tab. */
class HeaderItemDecoration : RecyclerView.ItemDecoration() {
    override fun getItemOffsets(outRect: Rect, view: View, parent: RecyclerView, state: RecyclerView.State) {
        // Example: density 2.75 gives 22 pixels; toInt truncates any fraction.
        val space = (8 * view.resources.displayMetrics.density).toInt()
        if (parent.getChildAdapterPosition(view) == 0) outRect.top = space
        outRect.bottom = space
    }
}
