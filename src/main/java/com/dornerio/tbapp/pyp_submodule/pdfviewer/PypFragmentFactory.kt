/*
 * Builds the full-screen loading fragment for a paper's PDF. The fragment picks the language from
 * its arguments, registers the listener with the shared request manager and asks that manager for
 * the PDF. It unregisters the listener when destroyed.
 */
package com.dornerio.tbapp.pyp_submodule.pdfviewer

import android.graphics.Color
import android.os.Bundle
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.ProgressBar
import androidx.fragment.app.Fragment
import com.dornerio.tbapp.base.utils.PypModuleHolder

/** The loading screen of a previous-year paper: it fetches the PDF and tells the listener. */
object PypFragmentFactory {

    fun newInstance(listener: PdfLoadListener?, args: Bundle): Fragment =
        PdfLoadingFragment().apply {
            // Kept in a field only, not in the arguments; with a null listener the PDF is still
            // requested, but no callbacks are registered.
            this.listener = listener
            arguments = args
        }

    /**
     * args: resourceId, and language, or languageChange (the language shown now) with
     * instanceFrom "changeLang" to load the paper in the other language.
     */
    class PdfLoadingFragment : Fragment() {
        var listener: PdfLoadListener? = null

        override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View =
            FrameLayout(requireContext()).apply {
                setBackgroundColor(Color.WHITE)
                // Clickable, so touches on the loading screen do not reach the views beneath it.
                isClickable = true
                addView(ProgressBar(context), FrameLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT, Gravity.CENTER))
            }

        override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
            val args = requireArguments()
            val language = if (args.getString("instanceFrom") == "changeLang") {
                // Switches to the other language: "Hindi" gives "English", and any other value, or
                // none, gives "Hindi".
                if (args.getString("languageChange") == "Hindi") "English" else "Hindi"
            } else {
                args.getString("language")
            }
            // Registered before the request, so the listener is in place when the result comes.
            listener?.let { PypModuleHolder.volleyRequestManager.registerCallbacks(it) }
            PypModuleHolder.volleyRequestManager.loadPdf(requireContext(), args.getString("resourceId", ""), language)
        }

        override fun onDestroy() {
            super.onDestroy()
            // Removes the same listener it registered.
            listener?.let { PypModuleHolder.volleyRequestManager.unregisterCallbacks(it) }
        }
    }
}
