/*
 * Builds the stories row from the shared section-title layout; create inflates it without
 * attaching it to the parent. bind must run before the row does anything: it sets the stories
 * title and makes a tap call the listener's onStorylyStarted.
 */
package com.dornerio.tbapp.android.home.dashboard.viewholders

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.dornerio.tbapp.R
import com.dornerio.tbapp.base.storyly.StorylyListener

/** The stories row: a tap plays the stories, reported to the listener. */
class StorylyViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {

    companion object {
        fun create(inflater: LayoutInflater, parent: ViewGroup) =
            StorylyViewHolder(inflater.inflate(R.layout.item_section_title, parent, false))
    }

    fun bind(listener: StorylyListener) {
        itemView.findViewById<TextView>(R.id.card_title).setText(R.string.stories)
        itemView.setOnClickListener { listener.onStorylyStarted() }
    }
}
