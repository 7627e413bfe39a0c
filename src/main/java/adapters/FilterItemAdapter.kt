/*
 * Shows one category's items as checkboxes. Each bind shows the item's isSelected. A user toggle
 * writes the new state into that same item object and hands it to the listener, so the list and
 * the listener share one instance.
 */
package adapters

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.CheckBox
import androidx.recyclerview.widget.DiffUtil
import androidx.recyclerview.widget.ListAdapter
import androidx.recyclerview.widget.RecyclerView
import com.dornerio.tbapp.R
import com.example.filter_dialog.models.FilterItem
import filterdialog.FilterSelectionListener

/** The filter dialog's item list of the shown category; a tap toggles the item and cascades it. */
class FilterItemAdapter(private val viewModel: FilterSelectionListener) :
    ListAdapter<FilterItem, FilterItemAdapter.Holder>(Diff) {

    class Holder(view: View) : RecyclerView.ViewHolder(view) {
        val check: CheckBox = view.findViewById(R.id.filter_row_check)
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int) =
        Holder(LayoutInflater.from(parent.context).inflate(R.layout.item_filter_item, parent, false))

    override fun onBindViewHolder(holder: Holder, position: Int) {
        val item = getItem(position)
        // Clears the listener left by an earlier bind before setting isChecked. Otherwise the old
        // listener would fire for this recycled row and write this item's state into the previous
        // item.
        holder.check.setOnCheckedChangeListener(null)
        holder.check.text = item.name
        holder.check.isChecked = item.isSelected
        holder.check.setOnCheckedChangeListener { _, checked ->
            item.isSelected = checked
            viewModel.onFilterItemSelected(item)
        }
    }

    /**
     * Items match by _id and count as unchanged when they are the same instance. A change made to
     * an item in place therefore causes no rebind on its own.
     */
    private object Diff : DiffUtil.ItemCallback<FilterItem>() {
        override fun areItemsTheSame(oldItem: FilterItem, newItem: FilterItem) = oldItem._id == newItem._id
        override fun areContentsTheSame(oldItem: FilterItem, newItem: FilterItem) = oldItem === newItem
    }
}
