/*
 * Shows the scholarship tests heading. create reuses the section-title layout and sets the fixed
 * text from a string resource. bind does nothing, so a recycled holder needs no refresh.
 */
package com.dornerio.tbapp.select.testbookSelect.views.viewHolders

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.dornerio.tbapp.R
import com.dornerio.tbapp.models.scholarshipTest.TbSelectScholarshipTestHeading

/** The scholarship tests section's heading. */
class ScholarshipTestHeadingViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {

    companion object {
        fun create(inflater: LayoutInflater, parent: ViewGroup) =
            ScholarshipTestHeadingViewHolder(inflater.inflate(R.layout.item_section_title, parent, false)).apply {
                // Set once here and not in bind, since the text never depends on the heading data.
                itemView.findViewById<TextView>(R.id.card_title).setText(R.string.scholarship_tests)
            }
    }

    /** The heading's text is fixed, set once in create. */
    fun bind(heading: TbSelectScholarshipTestHeading) {
    }
}
