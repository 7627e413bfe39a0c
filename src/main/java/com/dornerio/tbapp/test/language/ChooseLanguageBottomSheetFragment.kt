/*
 * Shows a single-choice list of languages read from the "LanguageInfo", "ScreenName" and
 * "SelectedLanguage" arguments, and posts the tapped one on the default EventBus.
 */
package com.dornerio.tbapp.test.language

import android.app.Dialog
import android.os.Bundle
import androidx.appcompat.app.AlertDialog
import androidx.fragment.app.DialogFragment
import com.dornerio.tbapp.test.R
import de.greenrobot.event.EventBus

/**
 * Lets the student pick one of a test's languages; the choice is posted on EventBus as
 * Pair(language, screen name).
 */
class ChooseLanguageBottomSheetFragment : DialogFragment() {

    companion object {
        fun newInstance(bundle: Bundle) = ChooseLanguageBottomSheetFragment().apply { arguments = bundle }
    }

    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        val arguments = requireArguments()
        val languages = arguments.getStringArrayList("LanguageInfo").orEmpty()
        val screen = arguments.getString("ScreenName", "")
        // indexOf gives -1 when the selected language is absent or not listed, so no item starts
        // checked; the posted Pair is kotlin.Pair, not android.util.Pair, so subscribers must take
        // that type.
        return AlertDialog.Builder(requireContext())
            .setTitle(R.string.test_choose_language)
            .setSingleChoiceItems(languages.toTypedArray(), languages.indexOf(arguments.getString("SelectedLanguage"))) { dialog, which ->
                EventBus.getDefault().post(Pair(languages[which], screen))
                dialog.dismiss()
            }
            .create()
    }
}
