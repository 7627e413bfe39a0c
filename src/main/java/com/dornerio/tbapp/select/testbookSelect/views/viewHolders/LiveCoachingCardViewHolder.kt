/*
 * Shows a live coaching course card. create inflates the card layout, and bind writes the course
 * name and rebuilds one button per module. Each button reports its course and module to the
 * DashboardCallback.
 */
package com.dornerio.tbapp.select.testbookSelect.views.viewHolders

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.dornerio.tbapp.R
import com.dornerio.tbapp.android.home.dashboard.callbacks.DashboardCallback
import com.dornerio.tbapp.models.testbookSelect.LiveCoaching.LiveCoachingCardData

/** The live coaching course card: its name and one button a module. */
class LiveCoachingCardViewHolder(itemView: View, private val callback: DashboardCallback) : RecyclerView.ViewHolder(itemView) {
    private val title: TextView = itemView.findViewById(R.id.course_title)
    private val modules: LinearLayout = itemView.findViewById(R.id.modules_container)

    companion object {
        fun create(inflater: LayoutInflater, parent: ViewGroup, callback: DashboardCallback) =
            LiveCoachingCardViewHolder(inflater.inflate(R.layout.item_my_courses_tb_select, parent, false), callback)
    }

    fun bind(data: LiveCoachingCardData) {
        // When there is no liveCoaching, bind returns before it touches any view.
        val course = data.liveCoaching ?: return
        title.text = course.courseName
        // Clears buttons left by an earlier bind of this recycled holder, so module buttons do not
        // pile up.
        modules.removeAllViews()
        for (module in course.modules) {
            // Inflated against modules with attachToRoot false, so it gets the container's layout
            // params. It is then added by hand below.
            val button = LayoutInflater.from(itemView.context).inflate(R.layout.item_module_button, modules, false) as TextView
            button.text = module.name
            // The lambda captures this course and module, so each button reports its own pair.
            button.setOnClickListener { callback.onModuleClicked(course, module) }
            modules.addView(button)
        }
    }
}
