package app.dashboard.adapters

import androidx.recyclerview.widget.DiffUtil
import com.dornerio.tbapp.models.skillAcademy.ProgramCardContainer

/**
 * Identity and contents of two ProgramCardContainer items both compare categories only. Any
 * other pair is the same, unchanged item only when equal.
 */
class ProgramCardDiffCallback : DiffUtil.ItemCallback<Any>() {
    override fun areItemsTheSame(oldItem: Any, newItem: Any): Boolean =
        when {
            oldItem is ProgramCardContainer
                    && newItem is ProgramCardContainer -> oldItem.categories == newItem.categories
            else -> oldItem == newItem
        }

    override fun areContentsTheSame(oldItem: Any, newItem: Any): Boolean =
        when {
            oldItem is ProgramCardContainer
                    && newItem is ProgramCardContainer -> oldItem.categories == newItem.categories
            else -> oldItem == newItem
        }

}
