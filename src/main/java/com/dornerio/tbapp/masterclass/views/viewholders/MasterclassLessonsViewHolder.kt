/*
 * Shows masterclass lessons in a horizontal list driven by a PagingDataAdapter set up once in
 * init. bind turns its input into PagingData of lessons and submits it against the given
 * lifecycle. The adapter draws each lesson's title and join button, forwarding join taps to
 * DashboardCallback. updateLesson later patches one lesson's joined state without resubmitting.
 */
package com.dornerio.tbapp.masterclass.views.viewholders

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.lifecycle.Lifecycle
import androidx.paging.PagingData
import androidx.paging.PagingDataAdapter
import androidx.recyclerview.widget.DiffUtil
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.dornerio.tbapp.R
import com.dornerio.tbapp.android.home.dashboard.callbacks.DashboardCallback
import com.dornerio.tbapp.models.masterclassmodule.GenericModel
import com.dornerio.tbapp.models.masterclassmodule.mcCategory.MCSuperGroup
import com.dornerio.tbapp.models.masterclassmodule.mcLessons.Lesson

/**
 * A horizontal row of masterclass lessons, each with a join button. It shows a GenericModel's
 * list (of lessons or of categories with their lessons) or a PagingData of lessons.
 */
class MasterclassLessonsViewHolder(
    itemView: View, private val callback: DashboardCallback, private val superGroup: MCSuperGroup?, private val lifecycle: Lifecycle
) : RecyclerView.ViewHolder(itemView) {
    private val lessonsAdapter = LessonsAdapter()

    init {
        itemView.findViewById<RecyclerView>(R.id.lessons_rv).apply {
            layoutManager = LinearLayoutManager(context, RecyclerView.HORIZONTAL, false)
            adapter = lessonsAdapter
        }
    }

    companion object {
        fun create(
            context: Context, inflater: LayoutInflater, parent: ViewGroup, callback: DashboardCallback,
            superGroup: MCSuperGroup?, lifecycle: Lifecycle
        ) = MasterclassLessonsViewHolder(inflater.inflate(R.layout.item_masterclass_lessons, parent, false), callback, superGroup, lifecycle)
    }

    @Suppress("UNCHECKED_CAST")
    fun bind(item: Any, paged: Boolean) {
        // With paged true the cast checks only the PagingData class, not its element type.
        // Otherwise the GenericModel's list is flattened: a Lesson stays, an MCSuperGroup gives
        // its lessons, other entries are dropped, and a null list gives an empty row.
        val data: PagingData<Lesson> = if (paged) item as PagingData<Lesson> else PagingData.from(
            (item as GenericModel<*>).getMutableList().orEmpty().flatMap {
                when (it) {
                    is Lesson -> listOf(it)
                    is MCSuperGroup -> it.lessons.orEmpty()
                    else -> emptyList()
                }
            })
        // Each submission replaces the previous data; the lifecycle bounds how long the adapter
        // collects it.
        lessonsAdapter.submitData(lifecycle, data)
    }

    /** Redraws the row of the lesson with this id, taking its joined state. */
    fun updateLesson(lesson: Lesson) {
        val items = lessonsAdapter.snapshot().items
        val index = items.indexOfFirst { it.id == lesson.id }
        // An id not among the loaded items changes nothing.
        if (index >= 0) {
            // The flag is set on the snapshot entry and only that row is rebound.
            items[index].reminderFlag = lesson.reminderFlag
            lessonsAdapter.notifyItemChanged(index)
        }
    }

    private inner class LessonsAdapter : PagingDataAdapter<Lesson, LessonHolder>(object : DiffUtil.ItemCallback<Lesson>() {
        override fun areItemsTheSame(oldItem: Lesson, newItem: Lesson) = oldItem.id == newItem.id
        /**
         * Only reminderFlag counts as a content change, so a lesson with the same id and flag
         * keeps its row on resubmission even if its title changed.
         */
        override fun areContentsTheSame(oldItem: Lesson, newItem: Lesson) = oldItem.reminderFlag == newItem.reminderFlag
    }) {
        override fun onCreateViewHolder(parent: ViewGroup, viewType: Int) =
            LessonHolder(LayoutInflater.from(parent.context).inflate(R.layout.item_masterclass_lesson, parent, false))

        override fun onBindViewHolder(holder: LessonHolder, position: Int) {
            // A null item is a placeholder not yet loaded, and the row is left as it was.
            val lesson = getItem(position) ?: return
            holder.title.text = lesson.title
            holder.join.setText(if (lesson.reminderFlag) R.string.joined else R.string.join)
            // A joined lesson's button is disabled, so it cannot be joined twice from this row.
            holder.join.isEnabled = !lesson.reminderFlag
            holder.join.setOnClickListener { callback.onLessonJoinClicked(lesson) }
        }
    }

    private class LessonHolder(view: View) : RecyclerView.ViewHolder(view) {
        val title: TextView = view.findViewById(R.id.lesson_title)
        val join: TextView = view.findViewById(R.id.lesson_join)
    }
}
