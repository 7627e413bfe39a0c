/*
 * Shows a bottom sheet that lists the topics held in a TopicBundle under the bundle's title, and
 * passes the tapped topic to the caller's callback before closing. onViewCreated sets up the list
 * view first, then attaches the adapter, then submits the bundle's list. updateList can later
 * replace that list in the bundle and submit it again. When the bundle is null, as after the
 * system re-creates the fragment through the empty constructor, no title, layout manager or items
 * are set, and taps reach only the no-op callback.
 */
package com.dornerio.tbapp.base_study_module.ui.components.topic

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.databinding.DataBindingUtil
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.google.android.material.bottomsheet.BottomSheetDialogFragment
import com.dornerio.tbapp.models.studyTab.bundle.TopicBundle
import com.dornerio.tbapp.models.studyTab.response.Topic
import com.dornerio.tbapp.resource_module.R
import studybinding.TopicListBottomSheetBinding
import topiclist.TopicItemDecoration
import topiclist.TopicListAdapter

class TopicListBottomSheetDialog(
    private var topicBundle: TopicBundle?,
    private val topicOnClickCallBack: (Topic) -> Unit
) : BottomSheetDialogFragment() {

    // The system re-creates a fragment through a constructor without arguments.
    constructor() : this(null, {})

    /**
     * Assigned in onCreateView, so any access before the view is inflated throws.
     */
    lateinit var binding: TopicListBottomSheetBinding
    private var adapter: TopicListAdapter? = null

    override fun getTheme(): Int {
        return R.style.BottomSheetInverseColorDialogTheme
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        binding = DataBindingUtil.inflate(
            inflater,
            com.dornerio.tbapp.base_study_module.R.layout.topic_list_bottom_sheet_dialog,
            container,
            false
        )
        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        initViews()
        setupAdapter()
        submitTopics()
    }

    private fun initViews() {
        // The title, layout manager and item decoration are only applied when a bundle is present;
        // with no bundle the RecyclerView has no layout manager and shows nothing.
        this.topicBundle?.let { topicBundle ->
            binding.titleTextView.text = topicBundle.title

            binding.topicRecyclerView.layoutManager =
                LinearLayoutManager(this.activity, RecyclerView.VERTICAL, false)
            context?.apply {
                binding.topicRecyclerView.addItemDecoration(TopicItemDecoration(this))
            }
        }
    }

    private fun setupAdapter() {
        // The callback runs before dismiss, so the caller receives the topic while the sheet is
        // still attached.
        adapter = TopicListAdapter { topicOnClickCallBack(it); dismiss() }
        binding.topicRecyclerView.adapter = adapter
    }

    private fun submitTopics() {
        this.topicBundle?.let { topicBundle ->
            this.adapter?.submitList(topicBundle.list)
        }
    }

    fun updateList(list: List<Any>?) {
        // A null list is ignored and the current items stay. A list given while the bundle is null
        // is dropped, because there is nowhere to store it.
        if (list != null) {
            this.topicBundle?.list = list
            submitTopics()
        }
    }
}
