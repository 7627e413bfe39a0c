/*
 * Inflates the masterclass header row and fills its tag, title and action texts from a
 * MasterclassHeader's string resource ids, with the header's listener on the action.
 */
package com.dornerio.tbapp.masterclass.views.viewholders

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.dornerio.tbapp.R
import com.dornerio.tbapp.masterclass.models.MasterclassHeader

/** The masterclass section's header: tag, title and its "view all" action. */
class MasterclassHeaderViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
    /**
     * Views are looked up once per holder, so bind only sets text and listener.
     */
    private val tag: TextView = itemView.findViewById(R.id.header_tag)
    private val title: TextView = itemView.findViewById(R.id.dashSectionName)
    private val action: TextView = itemView.findViewById(R.id.details_view)

    companion object {
        fun create(context: Context, inflater: LayoutInflater, parent: ViewGroup) =
            MasterclassHeaderViewHolder(inflater.inflate(R.layout.item_masterclass_header, parent, false))
    }

    fun bind(header: MasterclassHeader) {
        tag.setText(header.tagRes)
        title.setText(header.titleRes)
        action.setText(header.actionRes)
        // Each bind replaces the listener left by a recycled row's previous header.
        action.setOnClickListener(header.listener)
    }
}
