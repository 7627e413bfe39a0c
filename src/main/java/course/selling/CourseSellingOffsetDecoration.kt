/*
 * Gives the rows of a list backed by CourseSellingSectionAdapter spacing by item type.
 * getItemOffsets resolves each child's item, and a when block in setItemOffset sets the outer
 * Rect, the view's padding, or both. A view without an adapter position falls back to the object
 * stored in its tag and is matched the same way. This means a row being removed can keep its
 * spacing instead of dropping to zero.
 */
package course.selling

import android.graphics.Rect
import android.view.View
import androidx.recyclerview.widget.RecyclerView
import com.dornerio.tbapp.base.utils.ViewUtils
import com.dornerio.tbapp.models.course.ClassFeature
import com.dornerio.tbapp.models.courseSelling.CourseDetailPointerData
import com.dornerio.tbapp.models.courseSelling.CourseWhatIsCoveredTitleItem
import com.dornerio.tbapp.models.courseSelling.CurriculumAndSelection
import com.dornerio.tbapp.models.courseSelling.Doubt
import com.dornerio.tbapp.models.courseSelling.ImageTextDoubleRow
import com.dornerio.tbapp.models.courseSelling.ImageTextSingleRow
import com.dornerio.tbapp.models.courseSelling.ShortDescriptionItem
import com.dornerio.tbapp.models.courseSelling.SkillCourseTitleInfo
import com.dornerio.tbapp.models.courseSelling.WhatWillYouGetData
import com.dornerio.tbapp.models.courseSelling.WhatWillYouGetTitleItem

class CourseSellingOffsetDecoration : RecyclerView.ItemDecoration() {

    /**
     * These padding sizes come from ViewUtils.dpToPx and are computed once per instance, while the
     * rect offsets below call dpToPx inline with literal numbers.
     */
    private val contentPadding = ViewUtils.dpToPx(20)
    private val sectionSpacing = ViewUtils.dpToPx(34)
    private val innerPadding = ViewUtils.dpToPx(16)
    private val verticalPadding = ViewUtils.dpToPx(12)

    override fun getItemOffsets(
        outRect: Rect,
        view: View,
        parent: RecyclerView,
        state: RecyclerView.State
    ) {
        super.getItemOffsets(outRect, view, parent, state)
        val position = parent.getChildAdapterPosition(view)
        val adapter = parent.adapter as? CourseSellingSectionAdapter
        if (adapter == null) return
        if (position >= 0) {
            val item = adapter.getItem(position)
            setItemOffset(outRect, view, parent, state, item, position)
        } else {
            // A negative position is RecyclerView.NO_POSITION, for example while the view animates
            // out after removal, so the adapter cannot be asked for its item.
            setItemOffsetOnRemoval(outRect, view, parent, state, position)
        }
    }

    private fun setItemOffsetOnRemoval(
        rect: Rect,
        view: View,
        parent: RecyclerView,
        state: RecyclerView.State,
        position: Int
    ) {

        // The tag stands in for the item: whatever object it holds is matched by type like an
        // adapter item, and a null tag leaves the zero offsets from the base call.
        val item = view.tag
        if (item == null) return
        setItemOffset(rect, view, parent, state, item, position)
    }

    private fun setItemOffset(
        rect: Rect,
        view: View,
        parent: RecyclerView,
        state: RecyclerView.State,
        item: Any,
        position: Int
    ) {
        when (item) {
            is ClassFeature -> {
                rect.top = ViewUtils.dpToPx(20)
                // Besides the 20-based gap above, the view gets contentPadding on all four sides
                // inside it.
                view.setPadding(contentPadding, contentPadding, contentPadding, contentPadding)
            }
            is ImageTextSingleRow -> {
                view.setPadding(contentPadding, 0, contentPadding, contentPadding)
            }
            is ImageTextDoubleRow -> {
                // Inner padding on left, right and bottom is combined with a 20-based outer gap
                // both above and below, so two consecutive double rows end up 40-based apart,
                // since one row's bottom offset and the next row's top offset add.
                view.setPadding(contentPadding, 0, contentPadding, contentPadding)
                rect.top = ViewUtils.dpToPx(20)
                rect.bottom = ViewUtils.dpToPx(20)
            }
            is Doubt -> {
                rect.left = ViewUtils.dpToPx(20)
                rect.right = ViewUtils.dpToPx(20)
                rect.top = ViewUtils.dpToPx(20)
                rect.bottom = ViewUtils.dpToPx(20)
            }
            is ShortDescriptionItem -> {
                rect.top = ViewUtils.dpToPx(10)
                rect.left = ViewUtils.dpToPx(20)
                rect.right = ViewUtils.dpToPx(20)
            }
            is WhatWillYouGetTitleItem -> {
                rect.top = ViewUtils.dpToPx(10)
                rect.left = ViewUtils.dpToPx(20)
                rect.right = ViewUtils.dpToPx(20)
            }
            is WhatWillYouGetData -> {
                rect.top = ViewUtils.dpToPx(10)
                rect.left = ViewUtils.dpToPx(20)
                rect.right = ViewUtils.dpToPx(20)
            }

            is CourseDetailPointerData->{
                rect.top = ViewUtils.dpToPx(20)
                // verticalPadding (from 12) sits above and below inside the view, on top of the
                // 20-based outer gap.
                view.setPadding(contentPadding, verticalPadding, contentPadding, verticalPadding)
            }

            is SkillCourseTitleInfo->{
                rect.top = ViewUtils.dpToPx(20)
                view.setPadding(contentPadding, contentPadding, contentPadding, contentPadding)
            }

            is CourseWhatIsCoveredTitleItem->{
                rect.top = ViewUtils.dpToPx(20)
                rect.left = ViewUtils.dpToPx(20)
                rect.right = ViewUtils.dpToPx(20)
            }

            is CurriculumAndSelection->{
                view.setPadding(contentPadding, 0, contentPadding, contentPadding)
            }
        }
    }
}
