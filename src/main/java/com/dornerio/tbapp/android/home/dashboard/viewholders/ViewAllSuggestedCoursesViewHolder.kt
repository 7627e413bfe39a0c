/*
 * Reuses the section-title layout as a one-line link. create inflates it, and bind sets the
 * view-all text and makes a tap start the explore-exams screen.
 */
package com.dornerio.tbapp.android.home.dashboard.viewholders

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.dornerio.tbapp.R
import com.dornerio.tbapp.android.ui.activities.exploreexams.ExploreExamsActivity

/** The "view all courses" row under the suggested courses; it opens the exams to explore. */
class ViewAllSuggestedCoursesViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {

    companion object {
        fun create(inflater: LayoutInflater, parent: ViewGroup) =
            ViewAllSuggestedCoursesViewHolder(inflater.inflate(R.layout.item_section_title, parent, false))
    }

    fun bind() {
        itemView.findViewById<TextView>(R.id.card_title).setText(R.string.view_all_courses)
        // Takes the context from the tapped view itself, so the holder needs no context of its
        // own.
        itemView.setOnClickListener { ExploreExamsActivity.start(it.context) }
    }
}
