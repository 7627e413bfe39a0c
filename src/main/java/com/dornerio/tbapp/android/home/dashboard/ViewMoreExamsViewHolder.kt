/*
 * Makes the whole item view start the explore-exams screen on any tap. The listener is set once,
 * at construction, so this holder needs no bind step.
 */
package com.dornerio.tbapp.android.home.dashboard

import android.content.Context
import android.view.View
import androidx.recyclerview.widget.RecyclerView
import com.dornerio.tbapp.android.ui.activities.exploreexams.ExploreExamsActivity

/** The "view more exams" row: it opens the exams to explore. */
class ViewMoreExamsViewHolder(private val context: Context, itemView: View) : RecyclerView.ViewHolder(itemView) {
    init {
        itemView.setOnClickListener { ExploreExamsActivity.start(context) }
    }
}
