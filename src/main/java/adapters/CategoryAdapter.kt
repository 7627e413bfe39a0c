/*
 * Shows the filter dialog's categories as rows of titles, with each row's selected state following
 * the item's isSelected. ListAdapter diffs each submitted list and rebinds only the rows that
 * changed. A tap hands the bound item to the listener and changes nothing in this adapter.
 */
package adapters

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.recyclerview.widget.DiffUtil
import androidx.recyclerview.widget.ListAdapter
import androidx.recyclerview.widget.RecyclerView
import com.dornerio.tbapp.R
import com.example.filter_dialog.models.CategoryItem
import filterdialog.FilterSelectionListener

/** The filter dialog's category list; a tap shows that category's items. */
class CategoryAdapter(private val filterViewModel: FilterSelectionListener) :
    ListAdapter<CategoryItem, CategoryAdapter.Holder>(Diff) {

    class Holder(view: View) : RecyclerView.ViewHolder(view) {
        val title: TextView = view.findViewById(R.id.filter_row_title)
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int) =
        Holder(LayoutInflater.from(parent.context).inflate(R.layout.item_filter_category, parent, false))

    override fun onBindViewHolder(holder: Holder, position: Int) {
        val item = getItem(position)
        holder.title.text = item.title
        // Sets the row's selected state, so selectors in its layout can mark the current category.
        holder.itemView.isSelected = item.isSelected
        holder.itemView.setOnClickListener { filterViewModel.onCategorySelected(item) }
    }

    /**
     * Rows match by id. A row rebinds only when its item is not equal, by equals, to the old one.
     */
    private object Diff : DiffUtil.ItemCallback<CategoryItem>() {
        override fun areItemsTheSame(oldItem: CategoryItem, newItem: CategoryItem) = oldItem.id == newItem.id
        override fun areContentsTheSame(oldItem: CategoryItem, newItem: CategoryItem) = oldItem == newItem
    }
}
