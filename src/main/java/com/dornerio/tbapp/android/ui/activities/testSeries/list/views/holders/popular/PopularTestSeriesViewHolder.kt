/*
 * Binds a PopularTestSeries item to the shared dashboard card, showing its title and a subtitle
 * built from testsCount. create inflates the card. A tap always opens the suggested-tests screen,
 * not one for the item.
 */
package com.dornerio.tbapp.android.ui.activities.testSeries.list.views.holders.popular

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.dornerio.tbapp.R
import com.dornerio.tbapp.android.ui.activities.testSeries.SuggestedTestsActivity
import com.dornerio.tbapp.models.testSeries.popularTests.PopularTestSeries

/** A suggested test series card; it opens the suggested tests. */
class PopularTestSeriesViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
    private val title: TextView = itemView.findViewById(R.id.card_title)
    private val subtitle: TextView = itemView.findViewById(R.id.card_subtitle)

    companion object {
        fun create(inflater: LayoutInflater, parent: ViewGroup) =
            PopularTestSeriesViewHolder(inflater.inflate(R.layout.item_dashboard_card, parent, false))
    }

    fun bind(item: PopularTestSeries) {
        title.text = item.title
        // testsCount is used both to choose the plural form and as the number formatted into it.
        subtitle.text = itemView.resources.getQuantityString(R.plurals.tests_count, item.testsCount, item.testsCount)
        itemView.setOnClickListener { SuggestedTestsActivity.start(it.context) }
    }
}
