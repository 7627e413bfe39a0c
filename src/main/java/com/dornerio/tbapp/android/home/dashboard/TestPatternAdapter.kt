/*
 * Shows a list of strings as chips, one item_chip TextView per string, in list order. The holder
 * keeps that TextView as its title, and binding only replaces the text, so a recycled chip shows
 * whatever string sits at its new position.
 */
package com.dornerio.tbapp.android.home.dashboard

import android.content.Context
import android.view.LayoutInflater
import android.view.ViewGroup
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.dornerio.tbapp.R

/** The test patterns of a row, one card each. */
class TestPatternAdapter(private val context: Context, private val patterns: List<String>) :
    RecyclerView.Adapter<TestPatternAdapter.PatternHolder>() {

    class PatternHolder(val title: TextView) : RecyclerView.ViewHolder(title)

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int) =
        PatternHolder(LayoutInflater.from(context).inflate(R.layout.item_chip, parent, false) as TextView)

    override fun onBindViewHolder(holder: PatternHolder, position: Int) {
        holder.title.text = patterns[position]
    }

    override fun getItemCount() = patterns.size
}
