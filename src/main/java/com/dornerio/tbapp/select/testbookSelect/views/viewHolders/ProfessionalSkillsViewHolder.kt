/*
 * Shows a professional skills course card. create inflates the shared dashboard card layout, and
 * bind writes the course title.
 */
package com.dornerio.tbapp.select.testbookSelect.views.viewHolders

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.fragment.app.FragmentManager
import androidx.recyclerview.widget.RecyclerView
import com.dornerio.tbapp.R
import com.dornerio.tbapp.models.testbookSelect.professionalSkills.TBSelectProfessionalSkillsData

/** A professional skills course card. */
class ProfessionalSkillsViewHolder(itemView: View, private val fragmentManager: FragmentManager, private val screen: String) :
    RecyclerView.ViewHolder(itemView) {
    /**
     * This is the card_title of item_dashboard_card, found once when the holder is built.
     */
    private val title: TextView = itemView.findViewById(R.id.card_title)

    companion object {
        fun create(inflater: LayoutInflater, parent: ViewGroup, fragmentManager: FragmentManager, screen: String) =
            ProfessionalSkillsViewHolder(inflater.inflate(R.layout.item_dashboard_card, parent, false), fragmentManager, screen)
    }

    /**
     * Only the title is written; the card's other views keep what the layout gives them.
     */
    fun bind(data: TBSelectProfessionalSkillsData) {
        title.text = data.title
    }
}
