/*
 * The companion is named ExamFragmentFactory, so Java calls
 * ExamFragment.ExamFragmentFactory.newInstance(bundle), which sets the bundle as the arguments.
 */
package com.dornerio.tbapp.android.ui.activities.exam

import android.os.Bundle
import androidx.fragment.app.Fragment

/** An exam's page; a navigation target whose own screen is not in this build. */
class ExamFragment : Fragment() {
    companion object ExamFragmentFactory {
        fun newInstance(bundle: Bundle) = ExamFragment().apply { arguments = bundle }
    }
}
