/*
 * Shows a live classes section title. create inflates the shared section-title layout, and bind
 * copies the title into its card_title view.
 */
package com.dornerio.tbapp.select.testbookSelect.views.viewHolders

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.dornerio.tbapp.R
import com.dornerio.tbapp.models.viewType.LiveSectionTitleView

/** The title of a live classes section. */
class LiveSectionTitleViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
    /**
     * Looked up once per holder, so bind does no view search.
     */
    private val title: TextView = itemView.findViewById(R.id.card_title)

    companion object {
        fun create(inflater: LayoutInflater, parent: ViewGroup) =
            LiveSectionTitleViewHolder(inflater.inflate(R.layout.item_section_title, parent, false))
    }

    /**
     * Only data.title is written.
     */
    fun bind(data: LiveSectionTitleView, screen: String) {
        title.text = data.title
    }
}
