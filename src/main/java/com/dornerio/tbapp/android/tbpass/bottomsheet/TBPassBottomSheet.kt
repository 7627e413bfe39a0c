/*
 * Holds the arguments key, fragment tag and factory for this sheet; newInstance sets the given
 * bundle as the arguments, which survive the fragment being recreated.
 */
package com.dornerio.tbapp.android.tbpass.bottomsheet

import android.os.Bundle
import com.google.android.material.bottomsheet.BottomSheetDialogFragment

/** Navigation target: the pass sheet opened from home; its own content is not part of this build. */
class TBPassBottomSheet : BottomSheetDialogFragment() {
    companion object {
        val bundleKey = "tb_pass_bottom_sheet_bundle"
        val fragmentTag = "TBPassBottomSheet"

        fun newInstance(bundle: Bundle) = TBPassBottomSheet().apply { arguments = bundle }
    }
}
