/*
 * Inflates the pass sheet and reads its TBPassBottomSheetBundle from the arguments under
 * bundleKey. It shows a fixed title, with the bundle's event as the button text. The button asks
 * the hosting activity, when it is a BasePaymentActivity, to open its payment screens for the
 * bundle's type, then closes the sheet.
 */
package com.dornerio.tbapp.android.tbpass.bottomsheet

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.TextView
import com.dornerio.tbapp.models.bundles.TBPassBottomSheetBundle
import com.dornerio.tbapp.models.payment.ToPurchaseModel
import com.dornerio.tbapp.payment.BasePaymentActivity
import com.dornerio.tbapp.test.R
import com.google.android.material.bottomsheet.BottomSheetDialogFragment

/**
 * Offers the pass that unlocks a paid test. Its button opens the host's payment screens; a
 * purchase then reaches the host's onUiChangeShowTransactionSuccess.
 */
class TestTBPassBottomSheetDialog : BottomSheetDialogFragment() {

    companion object {
        /**
         * This is the same key string TBPassBottomSheet uses, so one bundle can feed either sheet.
         */
        val bundleKey = "tb_pass_bottom_sheet_bundle"
        val fromPypKey = "is_from_pyp"
        val fragmentTag = "TestTBPassBottomSheetDialog"

        fun newInstance(arguments: Bundle) = TestTBPassBottomSheetDialog().apply { this.arguments = arguments }
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View =
        inflater.inflate(R.layout.bottom_sheet_test_pass, container, false)

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        // The single-argument getParcelable is deprecated from API 33. A missing bundle gives null
        // here, which leaves the button text empty.
        @Suppress("DEPRECATION")
        val bundle = requireArguments().getParcelable<TBPassBottomSheetBundle>(bundleKey)
        view.findViewById<TextView>(R.id.test_pass_title).setText(R.string.test_pass_needed)
        val button = view.findViewById<Button>(R.id.test_pass_cta)
        button.text = bundle?.event
        button.setOnClickListener {
            (activity as? BasePaymentActivity)?.openAllPaymentActivity(ToPurchaseModel(bundle?.type ?: ""))
            dismiss()
        }
    }
}
