/*
 * Shows an enrolled course's title on a dashboard card and passes taps to the dashboard callback
 * along with the bound item.
 */
package com.dornerio.tbapp.android.courses.enrolled.views

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.dornerio.tbapp.R
import com.dornerio.tbapp.android.home.dashboard.callbacks.DashboardCallback
import com.dornerio.tbapp.models.course.allCourses.EnrolledClassData

/** A course the user is enrolled in; its click goes to the callback. */
class EnrolledClassViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
    private val title: TextView = itemView.findViewById(R.id.card_title)

    companion object {
        // Inflates the card without attaching it, because RecyclerView adds the holder's view
        // itself.
        fun create(inflater: LayoutInflater, parent: ViewGroup) =
            EnrolledClassViewHolder(inflater.inflate(R.layout.item_dashboard_card, parent, false))
    }

    fun bind(context: Context, callback: DashboardCallback, item: EnrolledClassData) {
        title.text = item.classes.titles
        // Each bind sets a new listener, so a recycled card reports the item it is bound to now.
        itemView.setOnClickListener { callback.onEnrolledClassClicked(item) }
    }
}
