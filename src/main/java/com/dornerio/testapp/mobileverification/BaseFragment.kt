/*
 * Fragment base whose postErrorEvent sends an analytics event built from the given attributes,
 * using the fragment's context.
 */
package com.dornerio.testapp.mobileverification

import androidx.fragment.app.Fragment
import com.dornerio.tbapp.analytics.Analytics
import com.dornerio.tbapp.analytics.analytics_events.AnalyticsEvent
import com.dornerio.tbapp.analytics.analytics_events.attributes.ErrorStateEventAttributes

/** The base of this version's fragments: server errors they meet go to analytics. */
open class BaseFragment : Fragment() {

    fun postErrorEvent(attributes: ErrorStateEventAttributes, error: Throwable) {
        // requireContext throws when the fragment is not attached, so call this only while
        // attached.
        Analytics.track(AnalyticsEvent(attributes), requireContext())
    }
}
