/*
 * Puts a fragment into a container of an activity in one transaction.
 */
package fragments

import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentActivity

object FragmentHelper {

    /** Shows [fragment] under [tag] in [containerId] of [activity], in place of one shown there before. */
    fun addFragment(activity: FragmentActivity, containerId: Int, fragment: Fragment, tag: String) {
        // replace removes every fragment already in the container. commit runs later, not at once,
        // and throws if the activity has already saved its state.
        activity.supportFragmentManager.beginTransaction().replace(containerId, fragment, tag).commit()
    }
}
