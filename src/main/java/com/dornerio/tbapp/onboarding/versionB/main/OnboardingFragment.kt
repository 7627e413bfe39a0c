/*
 * A fragment with no view of its own, created through its companion factory for navigation.
 */
package com.dornerio.tbapp.onboarding.versionB.main

import androidx.fragment.app.Fragment

/** The category-first onboarding screen of the other app flavour; a navigation target here. */
class OnboardingFragment : Fragment() {
    companion object {
        fun factory() = OnboardingFragment()
    }
}
