/*
 * Binds a mixed list to one row layout with a title, a subtitle and an action text, and the item's
 * type decides what fills each view. Goal rows report views and educator taps to the
 * SuperLandingViewModel. The course curriculum row tracks the analytics event and posts a download
 * event on the default EventBus. Module rows only show text, and Super curriculum rows hand
 * download taps to the view model. An item of any other type leaves the row's texts as the
 * recycled holder had them.
 */
package videoselect

import analytics.event.CourseVideoAnalyticsEvent
import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.fragment.app.Fragment
import androidx.recyclerview.widget.DiffUtil
import androidx.recyclerview.widget.ListAdapter
import androidx.recyclerview.widget.RecyclerView
import com.dornerio.tbapp.R
import com.dornerio.tbapp.analytics.AnalyticsTracker
import com.dornerio.tbapp.models.courseSelling.Curriculum
import com.dornerio.tbapp.models.courseSelling.CurriculumDownloadClickEvent
import com.dornerio.tbapp.models.courseSelling.CurriculumModule
import com.dornerio.tbapp.models.tb_super.TbSuperLanding.SuperCurriculumItem
import com.dornerio.tbapp.models.tb_super.goalSelection.GoalWithSubData
import de.greenrobot.event.EventBus
import superlanding.SuperLandingViewModel

/**
 * The select tab's rows: a Super goal's card (with its educators), the curriculum PDF, the
 * curriculum's modules and a Super goal's course curricula.
 */
class VideoSelectAdapter(
    private val fragment: Fragment,
    private val context: Context,
    private val courseId: String,
    private val courseName: String,
    private val isLandscape: Boolean,
    private val analyticsEvent: CourseVideoAnalyticsEvent,
    private val superLandingViewModel: SuperLandingViewModel
) : ListAdapter<Any, VideoSelectAdapter.RowViewHolder>(DIFF) {

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int) =
        RowViewHolder(LayoutInflater.from(context).inflate(R.layout.video_select_item, parent, false))

    override fun onBindViewHolder(holder: RowViewHolder, position: Int) {
        // A recycled holder may still carry GONE from an earlier binding, so both views are shown
        // again before each branch hides what it does not use.
        holder.action.visibility = View.VISIBLE
        holder.subtitle.visibility = View.VISIBLE
        when (val item = getItem(position)) {
            is GoalWithSubData -> {
                // Takes the first goal card's title, or an empty string when there are no cards or
                // no title.
                val title = item.goalCards?.firstOrNull()?.properties?.title.orEmpty()
                holder.title.text = title
                holder.subtitle.visibility = View.GONE
                holder.action.setText(R.string.meet_the_educators)
                holder.action.setOnClickListener {
                    // The educator id also comes from the first card, and it is null when there is
                    // no card or no id.
                    superLandingViewModel.onEducatorsClicked(item.goalId, title, item.goalCards?.firstOrNull()?.properties?.educatorId)
                }
                // This is called from the bind, so it runs again each time the row is bound.
                superLandingViewModel.onGoalViewed(item.goalId, title)
            }
            is Curriculum -> {
                holder.title.setText(R.string.course_curriculum)
                holder.subtitle.text = courseName
                holder.action.setText(R.string.download)
                holder.action.setOnClickListener {
                    // Tracks the event first, then posts the curriculum with the course name for
                    // whichever subscriber handles the download.
                    AnalyticsTracker.trackEvent(analyticsEvent, context)
                    EventBus.getDefault().post(CurriculumDownloadClickEvent(item, courseName))
                }
            }
            is CurriculumModule -> {
                holder.title.text = item.name
                // Joins each lesson's string form with commas: lessons A and B give "A, B", and no
                // lessons give an empty subtitle.
                holder.subtitle.text = item.lessons.joinToString(", ")
                holder.action.visibility = View.GONE
            }
            is SuperCurriculumItem -> {
                holder.title.text = item.name
                holder.subtitle.visibility = View.GONE
                holder.action.setText(R.string.download)
                // The view model decides how this curriculum is downloaded.
                holder.action.setOnClickListener { superLandingViewModel.onCurriculumDownloadClicked(item) }
            }
        }
    }

    class RowViewHolder(view: View) : RecyclerView.ViewHolder(view) {
        val title: TextView = view.findViewById(R.id.row_title_tv)
        val subtitle: TextView = view.findViewById(R.id.row_subtitle_tv)
        val action: TextView = view.findViewById(R.id.row_action_tv)
    }

    private companion object {
        val DIFF = object : DiffUtil.ItemCallback<Any>() {
            // Identity and contents both use equals. If equals compares fields, an item whose
            // fields change counts as removed and added rather than updated.
            override fun areItemsTheSame(oldItem: Any, newItem: Any) = oldItem == newItem
            override fun areContentsTheSame(oldItem: Any, newItem: Any) = oldItem == newItem
        }
    }
}
