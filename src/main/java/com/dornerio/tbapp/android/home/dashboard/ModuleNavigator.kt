/*
 * Routes a tapped course module to one of two screens by its action string. "video" and
 * "live_class" open the video screen for that module, with "Dashboard" as the source. Every other
 * action, including an empty one, opens the whole purchased course, built from the module data's
 * course id and name.
 */
package com.dornerio.tbapp.android.home.dashboard

import android.content.Context
import com.dornerio.tbapp.android.purchasedCourse.PurchasedCourseActivity
import com.dornerio.tbapp.android.ui.activities.courseVideo.CourseVideoActivity
import com.dornerio.tbapp.models.PurchasedCourseBundle
import com.dornerio.tbapp.models.dashboard.PurchasedCourseModuleData

/** Opens a course module picked on home: a video or live class in the video screen, others in the course. */
class ModuleNavigator {
    companion object {
        fun openModule(context: Context, action: String, data: PurchasedCourseModuleData) {
            if (action == "video" || action == "live_class") {
                CourseVideoActivity.start(context, data.courseId, data.moduleId, false, data.moduleName, null, null, null, "Dashboard", false)
            } else {
                PurchasedCourseActivity.start(context, PurchasedCourseBundle(data.courseId, data.courseName))
            }
        }
    }
}
