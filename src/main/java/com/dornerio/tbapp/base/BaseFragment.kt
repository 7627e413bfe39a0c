/*
 * isLandScape reads the orientation from the current configuration and needs an attached fragment
 * to reach resources.
 */
package com.dornerio.tbapp.base

import android.content.res.Configuration
import androidx.fragment.app.Fragment

/** The base of the app's fragments. */
open class BaseFragment : Fragment() {
    fun isLandScape(): Boolean = resources.configuration.orientation == Configuration.ORIENTATION_LANDSCAPE
}
