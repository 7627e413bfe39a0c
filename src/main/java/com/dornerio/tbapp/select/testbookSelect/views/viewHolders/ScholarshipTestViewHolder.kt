/*
 * Shows a scholarship test on the shared dashboard card. create inflates it, and bind puts the
 * title in card_title and startTime in card_subtitle.
 */
package com.dornerio.tbapp.select.testbookSelect.views.viewHolders

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.dornerio.tbapp.R
import com.dornerio.tbapp.models.scholarshipTest.ScholarshipTest

/** A scholarship test card: its title and start. */
class ScholarshipTestViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
    /**
     * Both views are found once per holder; each bind only changes their text.
     */
    private val title: TextView = itemView.findViewById(R.id.card_title)
    private val subtitle: TextView = itemView.findViewById(R.id.card_subtitle)

    companion object {
        fun create(inflater: LayoutInflater, parent: ViewGroup) =
            ScholarshipTestViewHolder(inflater.inflate(R.layout.item_dashboard_card, parent, false))
    }

    fun bind(test: ScholarshipTest) {
        title.text = test.title
        // startTime is shown as given, with no formatting here.
        subtitle.text = test.startTime
    }
}
