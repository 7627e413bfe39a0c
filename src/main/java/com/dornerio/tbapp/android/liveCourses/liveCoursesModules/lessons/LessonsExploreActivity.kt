/*
 * Opens the screen through start, which puts the course and lesson ids in the intent as the
 * "courseId" and "lessonId" extras. Either id may be null.
 */
package com.dornerio.tbapp.android.liveCourses.liveCoursesModules.lessons

import android.content.Context
import android.content.Intent
import androidx.appcompat.app.AppCompatActivity

/** A course lesson's explore screen: a navigation target here, its screen is not written. */
class LessonsExploreActivity : AppCompatActivity() {

    companion object {
        fun start(context: Context, courseId: String?, lessonId: String?) {
            context.startActivity(Intent(context, LessonsExploreActivity::class.java)
                .putExtra("courseId", courseId).putExtra("lessonId", lessonId))
        }
    }
}
