/*
 * Creates a fresh ScholarshipTestFragment on each call and gives it the params bundle as
 * arguments, null included.
 */
package com.dornerio.tbapp.select.scholarshipTest.fragments

import android.os.Bundle
import androidx.fragment.app.Fragment

/** The scholarship test page; a navigation target whose own screen is not in this build. */
class ScholarshipTestFragment : Fragment()

object ScholarshipTestFragmentFactory {
    fun create(params: Bundle?): Fragment = ScholarshipTestFragment().apply { arguments = params }
}
