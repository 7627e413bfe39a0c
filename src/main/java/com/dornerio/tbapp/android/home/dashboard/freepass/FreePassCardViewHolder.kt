package com.dornerio.tbapp.android.home.dashboard.freepass

import android.content.Context
import android.view.View
import androidx.recyclerview.widget.RecyclerView

/** The free pass card; its layout carries its own texts. */
class FreePassCardViewHolder(context: Context, itemView: View) : RecyclerView.ViewHolder(itemView)
