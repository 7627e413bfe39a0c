package com.dornerio.tbapp.models.bundles

import android.os.Parcelable
import kotlinx.android.parcel.Parcelize

/** The doubt, answer or comment that a delete or block dialog acts on, and what its user may do. */
@Parcelize
data class DeleteDoubtBundle(
    val entityId: String? = null,
    val doubtId: String? = null,
    val answerId: String? = null,
    val commentId: String? = null,
    val type: String? = null,
    val userId: String = "",
    val userName: String = "",
    val canBeDeleted: Boolean = false,
    val canBeReported: Boolean = false,
) : Parcelable
