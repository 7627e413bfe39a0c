/*
 * Shows one exam name in a list row and routes the row's tap to a shared listener, which reads the
 * exam id from the container's tag.
 */
package com.dornerio.tbapp.android.common.exams

import android.view.View
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.dornerio.tbapp.R
import com.dornerio.tbapp.items.ExamDetailItem

/** One exam row; its tag holds the exam id for the click. */
class ExamDetailViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
    /**
     * JvmField exposes container to Java callers as a plain field.
     */
    @JvmField val container: View = itemView.findViewById(R.id.exam_container)
    private val name: TextView = itemView.findViewById(R.id.exam_name)
    private val divider: View = itemView.findViewById(R.id.exam_divider)

    fun bind(item: ExamDetailItem, listener: View.OnClickListener, isLast: Boolean) {
        name.text = item.examName
        container.tag = item.examId
        container.setOnClickListener(listener)
        // The last row hides its divider, so the list ends without a trailing line.
        divider.visibility = if (isLast) View.GONE else View.VISIBLE
    }
}
