/*
 * A dialog fragment with no content of its own, created through its companion factory.
 */
package com.dornerio.tbapp.onboarding.ui.exams

import androidx.fragment.app.DialogFragment

/** The dialog listing the picked exams; a navigation target whose own screen is not in this build. */
class ExamSelectionDialog : DialogFragment() {
    companion object {
        /**
         * Returns a new instance on each call.
         */
        fun newInstance() = ExamSelectionDialog()
    }
}
