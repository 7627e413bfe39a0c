/*
 * newInstance packs the four search strings into the fragment's arguments under fixed keys, and
 * getFragmentTag gives the tag that finds the fragment in the fragment manager.
 */
package com.dornerio.tbapp.android.ui.activities.search

import androidx.core.os.bundleOf
import androidx.fragment.app.Fragment

/**
 * The search page that SearchActivity hosts: the screen type, target, search term and tab are its
 * arguments. A navigation target: its own screen is not part of this app's code.
 */
class SearchFragment : Fragment() {

    /** Back leaves the search. */
    fun onBackPressed() {
        // Fragment has no back callback of its own, so this runs only when the host activity calls
        // it; finishing the host closes the search.
        activity?.finish()
    }

    companion object {
        fun newInstance(searchScreenType: String, targetId: String, searchTerm: String, tabName: String) =
            SearchFragment().apply {
                arguments = bundleOf(
                    "search_screen_type" to searchScreenType,
                    "target_id" to targetId,
                    "search_term" to searchTerm,
                    "tab_name" to tabName
                )
            }

        fun getFragmentTag() = "SearchFragment"
    }
}
