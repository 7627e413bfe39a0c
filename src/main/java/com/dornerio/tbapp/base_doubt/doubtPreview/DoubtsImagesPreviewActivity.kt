/*
 * Starts the doubt image preview. open packs every argument into one parcelable
 * ImagePreviewStartExtras and puts it under the intent key "extras".
 */
package com.dornerio.tbapp.base_doubt.doubtPreview

import android.content.Context
import android.content.Intent
import android.os.Parcelable
import com.dornerio.tbapp.base.ui.activities.BaseActivity
import kotlinx.android.parcel.Parcelize

/** The full-screen preview of a doubt's images: a navigation target of the doubt card. */
class DoubtsImagesPreviewActivity : BaseActivity() {

    @Parcelize
    data class ImagePreviewStartExtras(
        val index: Int,
        val images: List<String>,
        val doubtId: String,
        val shouldMarkAsSeen: Boolean,
        val entityId: String?,
        val isMyDoubt: Boolean,
        val userName: String?,
        val tagId: String?,
        val subjectId: String?,
        val isAnalysisPage: Boolean,
        val isDiscussionPage: Boolean,
        val isFromExamScreen: Boolean,
        val tag: String?,
    ) : Parcelable

    companion object {
        fun open(context: Context, extras: ImagePreviewStartExtras) {
            // No new-task flag is added, so the context should be an activity. The platform
            // requires FLAG_ACTIVITY_NEW_TASK when starting from anywhere else.
            context.startActivity(Intent(context, DoubtsImagesPreviewActivity::class.java).putExtra("extras", extras))
        }
    }
}
