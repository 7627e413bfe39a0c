/*
 * start packs the course, video, module, section and source details into intent extras. onCreate
 * then passes all those extras on as the arguments of a VideoSelectFragment placed in the
 * container, so that fragment is the only way they reach the screen.
 */
package com.dornerio.tbapp.android.ui.activities.courseVideo

import android.content.Context
import android.content.Intent
import android.os.Bundle
import androidx.appcompat.app.AppCompatActivity
import com.dornerio.tbapp.R
import com.dornerio.tbapp.android.ui.activities.courseVideo.fragments.select.VideoSelectFragment

/**
 * A course's video screen, opened from the home screen. Of its tabs this build holds the select
 * tab, which it shows with the extras it was started with.
 */
class CourseVideoActivity : AppCompatActivity() {

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.course_video_activity)
        // The fragment is added only on first creation, because after recreation the fragment
        // manager restores it, and adding it again would stack a second copy.
        if (savedInstanceState == null) {
            // An intent without extras yields an empty Bundle, so the fragment always gets
            // arguments.
            supportFragmentManager.beginTransaction()
                .replace(R.id.container, VideoSelectFragment.newInstance(intent.extras ?: Bundle()))
                .commit()
        }
    }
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
