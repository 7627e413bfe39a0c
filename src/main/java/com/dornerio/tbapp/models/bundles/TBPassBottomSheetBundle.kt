package com.dornerio.tbapp.models.bundles

import android.os.Parcelable
import kotlinx.android.parcel.Parcelize

/** What the pass bottom sheet is opened with: where from, its button text and the pass kind. */
@Parcelize
data class TBPassBottomSheetBundle(
    val source: String,
    val ctaText: String,
    val isTestPass: Boolean,
    val passType: String,
    val screen: String,
    val couponCode: String
) : Parcelable
