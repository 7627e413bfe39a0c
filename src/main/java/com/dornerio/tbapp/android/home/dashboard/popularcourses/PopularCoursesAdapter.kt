/*
 * Binds the popular courses row's mixed list into chips. A Course shows its title, and a
 * PopularCoursesButtonItem shows the view-all text and opens the explore-exams screen. An item of
 * any other type leaves the recycled chip's text and click listener as they were.
 */
package com.dornerio.tbapp.android.home.dashboard.popularcourses

import android.content.Context
import android.view.LayoutInflater
import android.view.ViewGroup
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.dornerio.tbapp.R
import com.dornerio.tbapp.android.ui.activities.exploreexams.ExploreExamsActivity
import com.dornerio.tbapp.models.coursesCategory.Course

/** The popular courses row: a card a course, then the button that opens all of them. */
class PopularCoursesAdapter(private val items: List<Any>, private val context: Context) :
    RecyclerView.Adapter<PopularCoursesAdapter.ChipHolder>() {

    class ChipHolder(val text: TextView) : RecyclerView.ViewHolder(text)

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int) =
        ChipHolder(LayoutInflater.from(context).inflate(R.layout.item_chip, parent, false) as TextView)

    override fun onBindViewHolder(holder: ChipHolder, position: Int) {
        val item = items[position]
        if (item is Course) {
            holder.text.text = item.title
            // Cleared because holders are recycled: without this, a chip that last showed the
            // button would still open the explore screen when it shows a course.
            holder.text.setOnClickListener(null)
        } else if (item is PopularCoursesButtonItem) {
            holder.text.setText(R.string.view_all_courses)
            holder.text.setOnClickListener { ExploreExamsActivity.start(context) }
        }
    }

    override fun getItemCount() = items.size
}
