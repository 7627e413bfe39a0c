package com.dornerio.tbapp.models.doubts

import android.os.Parcelable
import com.dornerio.tbapp.models.viewType.DoubtTag
import kotlinx.android.parcel.Parcelize
import kotlinx.android.parcel.RawValue

/** The subject of a test-analysis doubt, handed to the doubts list. */
@Parcelize
data class DoubtsOnAnalysisResultInformation(val doubtTag: @RawValue DoubtTag) : Parcelable

/** Posted after a vote or my-doubts change on a doubt card reached the server. */
data class SimilarDoubtActionPerformedEvent(val isSimilarDoubt: Boolean, val eventType: String)

/** The server's answer to a doubt image upload. */
data class DoubtImageResponse(val success: Boolean = false, val url: String? = null)

/** The server's answer to an image upload. */
data class UploadImageResponse(val success: Boolean = false, val url: String? = null)
