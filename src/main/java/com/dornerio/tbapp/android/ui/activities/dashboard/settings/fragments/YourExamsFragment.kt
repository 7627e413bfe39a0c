/*
 * The companion gives a no-argument factory; @JvmStatic lets Java call
 * YourExamsFragment.newInstance() without going through Companion.
 */
package com.dornerio.tbapp.android.ui.activities.dashboard.settings.fragments

import androidx.fragment.app.Fragment

/** The settings page listing the student's exams; a navigation target whose own screen is not in this build. */
class YourExamsFragment : Fragment() {
    companion object {
        @JvmStatic
        fun newInstance() = YourExamsFragment()
    }
}
