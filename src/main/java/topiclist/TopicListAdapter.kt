/*
 * Shows topics as tappable name rows in a ListAdapter that diffs each submitted list by topic id
 * and by equality.
 */
package topiclist

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.recyclerview.widget.DiffUtil
import androidx.recyclerview.widget.ListAdapter
import androidx.recyclerview.widget.RecyclerView
import com.dornerio.tbapp.base_study_module.R
import com.dornerio.tbapp.models.studyTab.response.Topic

/** The topic picker's rows: one name a topic; a tap hands the topic to [onClick]. */
class TopicListAdapter(private val onClick: (Topic) -> Unit) :
    ListAdapter<Any, TopicListAdapter.TopicViewHolder>(DIFF) {

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int) = TopicViewHolder(
        LayoutInflater.from(parent.context).inflate(R.layout.topic_list_item, parent, false)
    )

    override fun onBindViewHolder(holder: TopicViewHolder, position: Int) {
        // Items are typed Any, but every row must be a Topic; any other item makes this cast
        // throw.
        val topic = getItem(position) as Topic
        holder.name.text = topic.name
        // The listener captures the topic bound now, so a recycled holder hands over the topic of
        // its latest binding.
        holder.itemView.setOnClickListener { onClick(topic) }
    }

    class TopicViewHolder(view: View) : RecyclerView.ViewHolder(view) {
        val name: TextView = view.findViewById(R.id.topic_name_tv)
    }

    private companion object {
        val DIFF = object : DiffUtil.ItemCallback<Any>() {
            // Two items that are not Topics both give a null id here, so they count as the same
            // item.
            override fun areItemsTheSame(oldItem: Any, newItem: Any) =
                (oldItem as? Topic)?.id == (newItem as? Topic)?.id
            // Contents compare with the items' own equals, so a Topic with a changed field is
            // rebound only if its equals sees the change.
            override fun areContentsTheSame(oldItem: Any, newItem: Any) = oldItem == newItem
        }
    }
}
