/*
 * Shows HTML passed to newInstance in a full-size WebView with built-in zoom, loading it as inline
 * data.
 */
package com.dornerio.tbapp.test.zoom

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.webkit.WebView
import androidx.fragment.app.DialogFragment

/** A question's or option's HTML, shown large in a WebView that can be zoomed. */
class ZoomTestContentDialogFragment : DialogFragment() {

    companion object {
        /**
         * Lets Java callers write ZoomTestContentDialogFragment.newInstance without going through
         * Companion.
         */
        @JvmStatic
        fun newInstance(html: String, isSolution: Boolean) = ZoomTestContentDialogFragment().apply {
            arguments = Bundle().apply {
                putString("html", html)
                putBoolean("is_solution", isSolution)
            }
        }
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View =
        WebView(requireContext()).apply {
            settings.builtInZoomControls = true
            // With a null base URL, relative links and image paths in the HTML have nothing to
            // resolve against.
            loadDataWithBaseURL(null, requireArguments().getString("html", ""), "text/html", "utf-8", null)
        }
}
