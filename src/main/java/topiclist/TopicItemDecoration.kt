/*
 * Adds vertical spacing between RecyclerView rows through their item offsets.
 */
package topiclist

import android.content.Context
import android.graphics.Rect
import android.view.View
import androidx.recyclerview.widget.RecyclerView

/** Space between the topic rows: 8dp below each but the last. */
class TopicItemDecoration(context: Context) : RecyclerView.ItemDecoration() {

    /**
     * Eight dp in pixels, truncated. At density 2.75 this is 22.0, so 22 px; at density 1.5 it is
     * 12 px.
     */
    private val space = (8 * context.resources.displayMetrics.density).toInt()

    override fun getItemOffsets(outRect: Rect, view: View, parent: RecyclerView, state: RecyclerView.State) {
        val position = parent.getChildAdapterPosition(view)
        // A row with NO_POSITION, such as one being removed, and the last row keep the zero
        // offsets RecyclerView starts with. With 5 items, positions 0 to 3 get the space.
        if (position != RecyclerView.NO_POSITION && position < state.itemCount - 1) outRect.bottom = space
    }
}
