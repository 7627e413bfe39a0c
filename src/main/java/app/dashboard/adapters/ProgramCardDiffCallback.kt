package app.dashboard.adapters

import androidx.recyclerview.widget.DiffUtil
import com.dornerio.tbapp.models.skillAcademy.ProgramCardContainer

/**
 * Identity and contents both compare categories only. Any pair that is not two
 * ProgramCardContainer items counts as the same, unchanged item, so it is never rebound.
 */
class ProgramCardDiffCallback : DiffUtil.ItemCallback<Any>() {
    override fun areItemsTheSame(oldItem: Any, newItem: Any): Boolean =
        when {
            oldItem is ProgramCardContainer
                    && newItem is ProgramCardContainer -> oldItem.categories == newItem.categories
            else -> true
        }

    override fun areContentsTheSame(oldItem: Any, newItem: Any): Boolean =
        when {
            oldItem is ProgramCardContainer
                    && newItem is ProgramCardContainer -> oldItem.categories == newItem.categories
            else -> true
        }

}
