/*
 * Builds the doubt fragment with its DoubtBundle parcelled into the arguments under
 * "doubt_bundle", and gives the fixed tag "DoubtFragment" under which callers add and find it.
 */
package com.dornerio.tbapp.doubt.doubt

import android.os.Bundle
import androidx.fragment.app.Fragment
import com.dornerio.tbapp.models.bundles.activities.DoubtBundle

/** The doubt screen that DoubtActivity hosts: a navigation target, holding the doubt it opens. */
class DoubtFragment : Fragment() {

    companion object {
        fun newInstance(bundle: DoubtBundle) = DoubtFragment().apply {
            arguments = Bundle().apply { putParcelable("doubt_bundle", bundle) }
        }

        fun getFragmentTag(): String = "DoubtFragment"
    }
}
