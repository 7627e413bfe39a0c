/*
 * Shows a mixed row list of headings, the Section row and tests through a ListAdapter, whose DIFF
 * callback decides which rows stay the same across submitted lists. Tests and suggested tests
 * share the test layout, and everything else uses the title layout. Both layouts are wrapped in
 * RowViewHolder, whose optional views are null where a layout lacks them. bindTest fills a test
 * row and shows the lock unless the test's own flag or its series' access allows an attempt.
 */
package com.dornerio.tbapp.android.ui.activities.testSeriesSections.sections

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.recyclerview.widget.DiffUtil
import androidx.recyclerview.widget.ListAdapter
import androidx.recyclerview.widget.RecyclerView
import com.dornerio.tbapp.R
import com.dornerio.tbapp.android.ui.activities.testSeriesSections.fragments.sections.models.SectionHeader
import com.dornerio.tbapp.android.ui.activities.testSeriesSections.fragments.sections.models.suggestedTestsResponse.SuggestedTests
import com.dornerio.tbapp.models.testSeriesSections.models.Section
import com.dornerio.tbapp.models.testSeriesSections.models.sections.models.TestSeriesSectionTest

/** The rows of a section list: headings, the Section row with its subsection, and tests. */
class SectionAdapter(private val context: Context, viewModel: SectionViewModel) :
    ListAdapter<Any, SectionAdapter.RowViewHolder>(DIFF) {

    /**
     * Anything that is not a test, SectionHeader and Section included, gets the title layout.
     */
    override fun getItemViewType(position: Int) = when (getItem(position)) {
        is TestSeriesSectionTest, is SuggestedTests -> TYPE_TEST
        else -> TYPE_TITLE
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int) = RowViewHolder(
        LayoutInflater.from(context).inflate(
            if (viewType == TYPE_TEST) R.layout.test_series_section_test_item else R.layout.test_series_section_title_item,
            parent, false
        )
    )

    override fun onBindViewHolder(holder: RowViewHolder, position: Int) {
        // A Section row joins its name and the selected subsection's name with a middle dot and
        // skips nulls: a section Maths with Algebra selected shows Maths · Algebra, and with none
        // selected shows just Maths.
        when (val item = getItem(position)) {
            is SectionHeader -> holder.title.setText(item.titleResId)
            is Section -> holder.title.text = listOfNotNull(item.name, item.selectedSubSection?.name).joinToString(" · ")
            is TestSeriesSectionTest -> bindTest(holder, item)
            is SuggestedTests -> item.testSeriesSectionTest?.let { bindTest(holder, it) }
        }
    }

    private fun bindTest(holder: RowViewHolder, test: TestSeriesSectionTest) {
        holder.title.text = test.title
        // The safe calls skip views a holder lacks; the info string is formatted from question
        // count, duration and status, in that order.
        holder.info?.text = context.getString(R.string.section_test_info, test.questionCount, test.duration, test.status)
        holder.saved?.visibility = if (test.isSaved) View.VISIBLE else View.GONE
        // Access bought after the rows were filled in (onPaymentSuccess) unlocks them too.
        val canAttempt = test.canAttempt || test.testSeries?.studentStats?.accessDetails?.canAccess == true
        holder.locked?.visibility = if (canAttempt) View.GONE else View.VISIBLE
    }

    class RowViewHolder(view: View) : RecyclerView.ViewHolder(view) {
        /**
         * row_title_tv must exist in both layouts: title is non-null, so a missing id throws when
         * the holder is built.
         */
        val title: TextView = view.findViewById(R.id.row_title_tv)
        /**
         * findViewById returns null for an id the inflated layout lacks, and both layouts use this
         * holder, so the test-only views are nullable.
         */
        val info: TextView? = view.findViewById(R.id.test_info_tv)
        val saved: View? = view.findViewById(R.id.test_saved_tv)
        val locked: View? = view.findViewById(R.id.test_locked_tv)
    }

    private companion object {
        const val TYPE_TITLE = 0
        const val TYPE_TEST = 1
        val DIFF = object : DiffUtil.ItemCallback<Any>() {
            // Tests match by id, so a test whose fields changed keeps its row; all other rows
            // match by equals, which for the data class SectionHeader compares titleResId.
            override fun areItemsTheSame(oldItem: Any, newItem: Any) =
                if (oldItem is TestSeriesSectionTest && newItem is TestSeriesSectionTest) oldItem.id == newItem.id
                else oldItem == newItem
            // This is always false, so every row found in both lists is rebound on each submitList
            // and picks up fields changed in place, such as access.
            override fun areContentsTheSame(oldItem: Any, newItem: Any) = false
        }
    }
}
