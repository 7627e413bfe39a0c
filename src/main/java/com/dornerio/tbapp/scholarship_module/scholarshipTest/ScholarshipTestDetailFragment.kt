/*
 * Builds the scholarship test detail fragment with the given bundle as its arguments. A null
 * bundle leaves it with no arguments.
 */
package com.dornerio.tbapp.scholarship_module.scholarshipTest

import android.os.Bundle
import androidx.fragment.app.Fragment

/** The scholarship test's details; a navigation target whose own screen is not in this build. */
class ScholarshipTestDetailFragment : Fragment() {
    companion object {
        fun newInstance(bundle: Bundle?) = ScholarshipTestDetailFragment().apply { arguments = bundle }
    }
}
