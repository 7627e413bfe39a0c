package com.dornerio.tbapp.android.ui.activities.courseVideo

import android.content.Context
import android.content.Intent
import androidx.appcompat.app.AppCompatActivity

/** Navigation target opened from the home screen; its own screen is not part of this build. */
class CourseVideoActivity : AppCompatActivity() {
    companion object {
        fun start(
            context: Context, courseId: String?, videoId: String?, isDownloaded: Boolean, moduleName: String?,
            sectionId: String?, parentId: String?, productId: String?, from: String?, isFromSelect: Boolean
        ) {
            context.startActivity(
                Intent(context, CourseVideoActivity::class.java).putExtra("courseId", courseId).putExtra("videoId", videoId)
                    .putExtra("isDownloaded", isDownloaded).putExtra("moduleName", moduleName).putExtra("sectionId", sectionId)
                    .putExtra("parentId", parentId).putExtra("productId", productId).putExtra("from", from)
                    .putExtra("isFromSelect", isFromSelect)
            )
        }
    }
}
