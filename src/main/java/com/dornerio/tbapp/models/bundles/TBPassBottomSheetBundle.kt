package com.dornerio.tbapp.models.bundles

import android.os.Parcelable
import kotlinx.android.parcel.Parcelize

/** What the pass sheet opens with: where it came from and which action. */
@Parcelize
class TBPassBottomSheetBundle(
    val source: String, val event: String, val isTestPass: Boolean,
    val type: String, val screen: String, val couponCode: String
) : Parcelable
