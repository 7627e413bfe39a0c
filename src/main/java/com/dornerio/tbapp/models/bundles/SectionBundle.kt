package com.dornerio.tbapp.models.bundles

import android.os.Parcelable
import kotlinx.android.parcel.Parcelize

/** What a test series section list is opened with. */
@Parcelize
data class SectionBundle(
    val sectionIndex: Int,
    val testSeriesId: String,
    val testType: String,
    val isEnrolled: Boolean,
    val itemIndex: Int,
    val flowIdentifier: Int
) : Parcelable
