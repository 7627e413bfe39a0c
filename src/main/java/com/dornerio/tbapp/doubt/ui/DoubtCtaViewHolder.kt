/*
 * Inflates the "ask a doubt" card without attaching it to the list, and on bind makes its button
 * post a DoubtEvent with "open_doubts" on the default EventBus.
 */
package com.dornerio.tbapp.doubt.ui

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.FragmentManager
import androidx.recyclerview.widget.RecyclerView
import com.dornerio.tbapp.R
import com.dornerio.tbapp.base_doubt.events.DoubtEvent
import de.greenrobot.event.EventBus

/** The "ask a doubt" card: it opens the doubts screen. */
class DoubtCtaViewHolder(itemView: View, private val fragmentManager: FragmentManager) : RecyclerView.ViewHolder(itemView) {

    companion object {
        fun create(inflater: LayoutInflater, parent: ViewGroup, fragmentManager: FragmentManager) =
            DoubtCtaViewHolder(inflater.inflate(R.layout.item_doubt_cta, parent, false), fragmentManager)
    }

    fun bind() {
        // The click only posts an event; a registered DoubtEvent subscriber does the opening, so
        // with none registered the tap does nothing.
        itemView.findViewById<View>(R.id.ask_doubt_button).setOnClickListener { EventBus.getDefault().post(DoubtEvent("open_doubts")) }
    }
}
