/*
 * Shows an AlertDialog titled "Feedback" holding a single text field and an OK button; show puts
 * the screen name into the arguments under "screen" and displays the dialog under the tag
 * "FeedbackDialog".
 */
package com.dornerio.tbapp.feedback.dialog

import android.app.Activity
import android.app.Dialog
import android.os.Bundle
import android.widget.EditText
import androidx.appcompat.app.AlertDialog
import androidx.fragment.app.DialogFragment
import androidx.fragment.app.FragmentManager

/** Asks the student for feedback on a screen. */
class FeedbackDialog : DialogFragment() {

    companion object {
        fun show(activity: Activity, fragmentManager: FragmentManager, screen: String?) {
            FeedbackDialog().apply { arguments = Bundle().apply { putString("screen", screen) } }
                .show(fragmentManager, "FeedbackDialog")
        }
    }

    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog =
        AlertDialog.Builder(requireContext())
            .setTitle("Feedback")
            .setView(EditText(requireContext()))
            .setPositiveButton(android.R.string.ok, null)
            .create()
}
