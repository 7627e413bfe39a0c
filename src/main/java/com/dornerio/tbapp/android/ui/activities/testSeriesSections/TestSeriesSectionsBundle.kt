/*
 * Parcelable holder for one test series id, empty by default, with @Parcelize generating the
 * parcel code.
 */
package com.dornerio.tbapp.android.ui.activities.testSeriesSections

import android.os.Parcelable
import kotlinx.android.parcel.Parcelize

@Parcelize
data class TestSeriesSectionsBundle(
    val testSeriesId: String = ""
) : Parcelable
