/*
 * Binds one overall progress row: the formatted attempted-of-total text, and a bar filled to the
 * same share in percent.
 */
package com.dornerio.tbapp.android.progress

import android.view.View
import android.widget.ProgressBar
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.dornerio.tbapp.R
import com.dornerio.tbapp.items.OverallProgressItem

/** The overall progress card: tests attempted out of the total. */
class OverallProgressViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
    private val text: TextView = itemView.findViewById(R.id.progress_text)
    private val bar: ProgressBar = itemView.findViewById(R.id.progress_bar)

    fun bind(item: OverallProgressItem) {
        text.text = itemView.context.getString(R.string.overall_progress, item.attempted, item.total)
        // The percent is an integer rounded down, so 7 of 9 gives 77; a total of 0 gives 0 instead
        // of dividing by zero.
        bar.progress = if (item.total == 0) 0 else item.attempted * 100 / item.total
    }
}
