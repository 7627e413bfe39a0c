/*
 * Looks up the name and progress views once, at construction. bind sets the chapter name, shows or
 * removes the progress bar and sets clickability. setProgress moves the bar on its own, so
 * progress can change without a rebind.
 */
package com.dornerio.tbapp.android.practise

import android.content.Context
import android.view.View
import android.widget.ProgressBar
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.dornerio.tbapp.R
import com.dornerio.tbapp.models.misc.Chapter

/** A practice chapter row: its name and the practice progress. */
class PracticeChapterViewHolder(private val context: Context, itemView: View) : RecyclerView.ViewHolder(itemView) {
    private val name: TextView = itemView.findViewById(R.id.chapter_name)
    private val progress: ProgressBar = itemView.findViewById(R.id.chapter_progress)

    fun bind(chapter: Chapter, showProgress: Boolean, showDivider: Boolean, clickable: Boolean) {
        name.text = chapter.chapterName
        progress.visibility = if (showProgress) View.VISIBLE else View.GONE
        itemView.isClickable = clickable
    }

    fun setProgress(percent: Int) {
        // ProgressBar clamps the value to its range, so out-of-range percentages show as the
        // nearest end.
        progress.progress = percent
    }
}
