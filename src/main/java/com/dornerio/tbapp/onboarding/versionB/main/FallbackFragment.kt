/*
 * Shows the onboarding exams as a column of check boxes fed by the activity's shared view model.
 * It observes the exam list, rebuilds the boxes on each successful result and sends every tap to
 * the model's toggle, which keeps the picked set. The message text covers loading and errors and
 * is hidden once exams arrive.
 */
package com.dornerio.tbapp.onboarding.versionB.main

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.CheckBox
import android.widget.LinearLayout
import android.widget.TextView
import androidx.fragment.app.Fragment
import androidx.fragment.app.activityViewModels
import com.dornerio.tbapp.network.NetworkUtils
import com.dornerio.tbapp.network.RequestResult
import com.dornerio.tbapp.onboarding.R

/** The plain exam picker of onboarding: one check box an exam; a tap picks or drops it. */
class FallbackFragment : Fragment() {

    /**
     * Scoped to the activity, so this fragment and the other onboarding screens read and change
     * the same picks.
     */
    private val viewModel: OnboardingSharedViewModel by activityViewModels()

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View =
        inflater.inflate(R.layout.onboarding_fallback_fragment, container, false)

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        val list = view.findViewById<LinearLayout>(R.id.exams_ll)
        val message = view.findViewById<TextView>(R.id.message_tv)
        viewModel.examsLiveData().observe(viewLifecycleOwner) { result ->
            message.visibility = if (result is RequestResult.Success) View.GONE else View.VISIBLE
            when (result) {
                is RequestResult.Loading -> message.setText(R.string.loading)
                is RequestResult.Error -> message.text = NetworkUtils.getErrorMessage(requireContext(), result.error)
                is RequestResult.Success -> {
                    // Cleared first, so a new result replaces the boxes instead of adding a second
                    // set below the first.
                    list.removeAllViews()
                    result.data.forEach { exam ->
                        list.addView(CheckBox(requireContext()).apply {
                            text = exam.name
                            // ExamItem is a data class, so an equal exam from a later load still
                            // shows as checked.
                            isChecked = viewModel.selectedItems().contains(exam)
                            setOnClickListener { viewModel.toggle(exam) }
                        })
                    }
                }
            }
        }
        // Loads only when no result is held yet; a recreated view reuses the earlier result, which
        // the observer receives at once.
        if (viewModel.examsLiveData().value == null) viewModel.loadExams()
    }

    companion object {
        fun factory() = FallbackFragment()
    }
}
