/*
 * Fills a container with one chip per target, taken either from the student's targets response or
 * from the suggested list. Both bind methods only replace the stored list and redraw. A redraw
 * removes every old chip first, so repeated binds never pile up chips.
 */
package com.dornerio.tbapp.android.home.dashboard.viewholders.targets

import android.content.Context
import android.view.LayoutInflater
import android.view.ViewGroup
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.dornerio.tbapp.R
import com.dornerio.tbapp.android.home.dashboard.SuggestedTargets
import com.dornerio.tbapp.models.common.Target
import com.dornerio.tbapp.models.students.StudentTarget
import com.dornerio.tbapp.models.students.StudentTargetsResponse

/** A row of target chips: the user's own targets, or suggested ones to add. */
class TargetsViewHolder(private val context: Context, itemView: android.view.View) : RecyclerView.ViewHolder(itemView) {
    private val chips: ViewGroup = itemView.findViewById(R.id.targets_container)
    /**
     * Starts empty, so calling refreshTargets before any bind just clears the container.
     */
    private var targets: List<Any> = emptyList()

    companion object {
        fun create(context: Context, inflater: LayoutInflater, parent: ViewGroup) =
            TargetsViewHolder(context, inflater.inflate(R.layout.dashboard_item_your_targets, parent, false))
    }

    fun bindStudentTargets(response: StudentTargetsResponse) {
        targets = response.items
        refreshTargets()
    }

    fun bindSuggestedTargets(suggested: SuggestedTargets) {
        targets = suggested.suggestedItemLists
        refreshTargets()
    }

    /** Draws the chips again from the list bound last. */
    fun refreshTargets() {
        chips.removeAllViews()
        for (target in targets) {
            val chip = LayoutInflater.from(context).inflate(R.layout.item_target_chip, chips, false) as TextView
            // A StudentTarget shows its title, and an enrolled Target gets a check mark before its
            // title. Any other item still gets a chip, left blank.
            chip.text = when (target) {
                is StudentTarget -> target.title
                is Target -> if (target.enrolled) "✓ " + target.title else target.title
                else -> ""
            }
            chips.addView(chip)
        }
    }
}
