package com.dornerio.tbapp.models.params

import android.os.Parcelable
import com.dornerio.tbapp.models.bundles.activities.DoubtBundle
import com.dornerio.tbapp.models.bundles.activities.DoubtsBundle
import com.dornerio.tbapp.models.doubts.DoubtsOnAnalysisResultInformation
import kotlinx.android.parcel.Parcelize

/** Opens the doubt screen (ActivityRouter). */
@Parcelize
data class DoubtActivityParams(val doubtBundle: DoubtBundle) : Parcelable

/** Opens the screen that adds a comment to the answer [answerId] of the doubt [doubtId]. */
@Parcelize
data class AddCommentActivityParams(val doubtId: String, val answerId: String, val tags: String?) : Parcelable

/** Opens the doubts list, with the test-analysis subject it came from, if any. */
@Parcelize
data class DoubtsActivityParams(
    val doubtsBundle: DoubtsBundle,
    val information: DoubtsOnAnalysisResultInformation?,
) : Parcelable
