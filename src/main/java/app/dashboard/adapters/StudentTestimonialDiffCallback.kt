package app.dashboard.adapters

import androidx.recyclerview.widget.DiffUtil
import com.dornerio.tbapp.models.supergroup.superGroupCategoryPageDetails.StudentTestimonial

/**
 * Two testimonials are the same item only when fully equal, and their contents are compared by
 * testimonial alone. Any other pair is the same, unchanged item only when equal.
 */
class StudentTestimonialDiffCallback : DiffUtil.ItemCallback<Any>() {
    override fun areItemsTheSame(oldItem: Any, newItem: Any): Boolean =
        when {
            oldItem is StudentTestimonial
                    && newItem is StudentTestimonial -> oldItem == newItem
            else -> oldItem == newItem
        }

    override fun areContentsTheSame(oldItem: Any, newItem: Any): Boolean =
        when {
            oldItem is StudentTestimonial
                    && newItem is StudentTestimonial -> oldItem.testimonial == newItem.testimonial
            else -> oldItem == newItem
        }

}
