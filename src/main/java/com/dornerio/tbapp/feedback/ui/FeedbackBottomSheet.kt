/*
 * Opens the feedback sheet in one of two modes: show passes isAppFeedback, while
 * showPassExpiryFeedback sets passExpiry to true. Both add the source and use the same tag, so
 * either sheet is found under it.
 */
package com.dornerio.tbapp.feedback.ui

import android.content.Context
import android.os.Bundle
import androidx.fragment.app.FragmentManager
import com.google.android.material.bottomsheet.BottomSheetDialogFragment

/** Navigation target: the feedback sheet opened from home; its own content is not part of this build. */
class FeedbackBottomSheet : BottomSheetDialogFragment() {
    companion object {
        private const val TAG = "FeedbackBottomSheet"

        fun show(context: Context?, fragmentManager: FragmentManager, isAppFeedback: Boolean, source: String?) {
            FeedbackBottomSheet().apply {
                arguments = Bundle().apply { putBoolean("isAppFeedback", isAppFeedback); putString("source", source) }
            }.show(fragmentManager, TAG)
        }

        fun showPassExpiryFeedback(context: Context?, fragmentManager: FragmentManager, source: String?) {
            FeedbackBottomSheet().apply {
                // isAppFeedback is left out here, so getBoolean on it reads its default false.
                arguments = Bundle().apply { putBoolean("passExpiry", true); putString("source", source) }
            }.show(fragmentManager, TAG)
        }
    }
}
