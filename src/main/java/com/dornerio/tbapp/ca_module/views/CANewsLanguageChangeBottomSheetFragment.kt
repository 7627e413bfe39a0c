/*
 * Creates the sheet with the caller's bundle as its arguments, unchanged, so the sheet reads
 * whatever keys the caller put in and keeps them across recreation.
 */
package com.dornerio.tbapp.ca_module.views

import android.os.Bundle
import com.google.android.material.bottomsheet.BottomSheetDialogFragment

/** Navigation target: the language and date sheet of the cards (arguments "language", "date"). */
class CANewsLanguageChangeBottomSheetFragment : BottomSheetDialogFragment() {
    companion object {
        fun newInstance(bundle: Bundle) = CANewsLanguageChangeBottomSheetFragment().apply { arguments = bundle }
    }
}
