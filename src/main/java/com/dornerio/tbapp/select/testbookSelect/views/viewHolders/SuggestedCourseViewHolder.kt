/*
 * Shows a suggested course on the shared dashboard card. create inflates it, and bind writes the
 * title and a price line.
 */
package com.dornerio.tbapp.select.testbookSelect.views.viewHolders

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.fragment.app.FragmentManager
import androidx.recyclerview.widget.RecyclerView
import com.dornerio.tbapp.R
import com.dornerio.tbapp.models.coursesCategory.Course

/** A suggested course card: its title and price. */
class SuggestedCourseViewHolder(itemView: View, private val fragmentManager: FragmentManager, private val screen: String) :
    RecyclerView.ViewHolder(itemView) {
    /**
     * Both views are found once per holder, so bind only sets text.
     */
    private val title: TextView = itemView.findViewById(R.id.card_title)
    private val subtitle: TextView = itemView.findViewById(R.id.card_subtitle)

    companion object {
        fun create(inflater: LayoutInflater, parent: ViewGroup, fragmentManager: FragmentManager, screen: String) =
            SuggestedCourseViewHolder(inflater.inflate(R.layout.item_dashboard_card, parent, false), fragmentManager, screen)
    }

    fun bind(course: Course) {
        title.text = course.title
        // course.price fills the placeholder of the course_price string. The wording and currency
        // text therefore come from resources and can differ per language.
        subtitle.text = itemView.context.getString(R.string.course_price, course.price)
    }
}
