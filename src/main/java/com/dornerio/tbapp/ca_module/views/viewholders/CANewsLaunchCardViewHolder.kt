/*
 * Inflates the current-affairs launch card and, on bind, makes a tap start the current-affairs
 * screen from the tapped view's context.
 */
package com.dornerio.tbapp.ca_module.views.viewholders

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.dornerio.tbapp.R
import com.dornerio.tbapp.android.current_affairs.CurrentAffairsActivity
import com.dornerio.tbapp.android.current_affairs.CurrentAffairsStartBundleWrapper
import com.dornerio.tbapp.models.dashboard.CANewsLaunchCard

/** The current-affairs card: it opens the current-affairs screen. */
class CANewsLaunchCardViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {

    companion object {
        /**
         * The view is inflated against the parent for its layout params but not attached, because
         * RecyclerView attaches it itself.
         */
        fun create(inflater: LayoutInflater, parent: ViewGroup) =
            CANewsLaunchCardViewHolder(inflater.inflate(R.layout.item_ca_news_launch_card, parent, false))
    }

    fun bind(card: CANewsLaunchCard) {
        itemView.setOnClickListener { CurrentAffairsActivity.start(it.context, CurrentAffairsStartBundleWrapper()) }
    }
}
