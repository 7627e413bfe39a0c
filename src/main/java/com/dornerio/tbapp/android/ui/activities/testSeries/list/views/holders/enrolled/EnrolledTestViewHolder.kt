/*
 * Binds an EnrolledTests item to the shared dashboard card, showing its title and a subtitle that
 * counts its test series. create inflates the card for a parent. Every card opens the same
 * enrolled-tests screen, whatever item it shows.
 */
package com.dornerio.tbapp.android.ui.activities.testSeries.list.views.holders.enrolled

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.dornerio.tbapp.R
import com.dornerio.tbapp.android.ui.activities.testSeries.EnrolledTestsActivity
import com.dornerio.tbapp.models.testSeries.enrolledTest.EnrolledTests

/** A card of test series the user is enrolled in; it opens the enrolled tests. */
class EnrolledTestViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
    private val title: TextView = itemView.findViewById(R.id.card_title)
    private val subtitle: TextView = itemView.findViewById(R.id.card_subtitle)

    companion object {
        fun create(inflater: LayoutInflater, parent: ViewGroup) =
            EnrolledTestViewHolder(inflater.inflate(R.layout.item_dashboard_card, parent, false))
    }

    fun bind(item: EnrolledTests) {
        title.text = item.title
        // The size is passed twice: once to choose the plural form, and once as the number
        // formatted into the string.
        subtitle.text = itemView.resources.getQuantityString(R.plurals.test_series_count, item.testSeries.size, item.testSeries.size)
        itemView.setOnClickListener { EnrolledTestsActivity.start(it.context) }
    }
}
