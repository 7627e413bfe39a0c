/*
 * Binds a pass notice card through its data binding. The title and message are copied, and the
 * notice's expired flag picks both the button text and the DashboardCallback method a tap calls,
 * so the label and the action always agree.
 */
package com.dornerio.tbapp.android.mocktest.viewholders

import android.content.Context
import androidx.fragment.app.FragmentManager
import androidx.recyclerview.widget.RecyclerView
import com.dornerio.tbapp.R
import com.dornerio.tbapp.android.home.dashboard.callbacks.DashboardCallback
import com.dornerio.tbapp.databinding.TestPassNoticeItemBinding
import com.dornerio.tbapp.models.mockTest.TestPassNoticeItem

/** A pass notice: an expired pass offers renewal, an expiring one more days. */
class TestPassNoticeViewHolder(
    private val context: Context, private val binding: TestPassNoticeItemBinding, private val fragmentManager: FragmentManager
) : RecyclerView.ViewHolder(binding.root) {

    fun bind(callback: DashboardCallback, item: TestPassNoticeItem) {
        binding.noticeTitle.text = item.title
        binding.noticeMessage.text = item.message
        binding.noticeAction.setText(if (item.expired) R.string.renew_pass else R.string.add_more_days)
        binding.noticeAction.setOnClickListener {
            // Uses the item captured at this bind; a later bind replaces the listener.
            if (item.expired) callback.onRenewPassClicked(item) else callback.onAddMoreDaysClicked(item)
        }
    }
}
