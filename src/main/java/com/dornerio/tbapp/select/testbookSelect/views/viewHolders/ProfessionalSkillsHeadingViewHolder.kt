/*
 * Shows the professional skills heading. It reuses the section-title layout and sets the fixed
 * text once at creation, so there is nothing to bind afterwards.
 */
package com.dornerio.tbapp.select.testbookSelect.views.viewHolders

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.dornerio.tbapp.R

/** The professional skills section's heading. */
class ProfessionalSkillsHeadingViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {

    companion object {
        fun create(inflater: LayoutInflater, parent: ViewGroup) =
            ProfessionalSkillsHeadingViewHolder(inflater.inflate(R.layout.item_section_title, parent, false)).apply {
                // The text is set from a string resource id, so it follows the app's current
                // locale.
                itemView.findViewById<TextView>(R.id.card_title).setText(R.string.professional_skills)
            }
    }
}
