/*
 * Shows a test's instructions from the activity's shared TestQuestionsViewModel and enables a
 * start button once they load. newInstance packs the arguments; onViewCreated wires the button,
 * observes instructionsResult and only then calls fetchInstructions, so the observer sees the
 * Loading, Success or Error that follows. Pressing start only calls requestStartTest; whatever
 * observes startTestEvent decides what happens next.
 */
package com.dornerio.tbapp.test.instructions

import android.os.Bundle
import android.text.Html
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.TextView
import androidx.fragment.app.Fragment
import androidx.lifecycle.ViewModelProvider
import com.dornerio.tbapp.network.RequestResult
import com.dornerio.tbapp.test.R
import com.dornerio.tbapp.test.TestQuestionsViewModel
import com.dornerio.tbapp.models.tests.instructions.TestInstructionsResponse

/**
 * A test's instructions, loaded through the test screen's view model; its start button asks the
 * view model to start the test.
 */
class TestInstructionsFragment : Fragment() {

    companion object {
        fun newInstance(testId: String, isReattempt: Boolean, sectionId: String?, isFromPyp: Boolean) =
            TestInstructionsFragment().apply {
                arguments = Bundle().apply {
                    putString("test_id", testId)
                    putBoolean("is_reattempt", isReattempt)
                    putString("section_id", sectionId)
                    putBoolean("is_from_pyp", isFromPyp)
                }
            }
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View =
        inflater.inflate(R.layout.fragment_test_instructions, container, false)

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        // Scoped to the activity, so this fragment and the activity share one view model and its
        // results.
        val viewModel = ViewModelProvider(requireActivity()).get(TestQuestionsViewModel::class.java)
        val text = view.findViewById<TextView>(R.id.test_instructions_text)
        val start = view.findViewById<Button>(R.id.test_instructions_start)
        // Stays disabled until a Success arrives; an error leaves it off.
        start.isEnabled = false
        start.setOnClickListener { viewModel.requestStartTest() }
        // Tied to the view's lifecycle, so the observer goes away with the view and a re-created
        // view registers a fresh one.
        viewModel.getInstructionsResult().observe(viewLifecycleOwner) { result ->
            when (result) {
                is RequestResult.Success -> {
                    // Success here wraps the TestInstructionsResponse that fetchInstructions
                    // publishes; a null title or instructions shows as empty.
                    val data = (result.data as TestInstructionsResponse).data
                    text.text = Html.fromHtml("<b>${data.title.orEmpty()}</b><br>${data.instructions.orEmpty()}")
                    start.isEnabled = true
                }
                is RequestResult.Error -> text.text = getString(R.string.test_instructions_failed)
                else -> text.text = getString(R.string.loading)
            }
        }
        viewModel.fetchInstructions(requireArguments().getString("test_id", ""))
    }
}
