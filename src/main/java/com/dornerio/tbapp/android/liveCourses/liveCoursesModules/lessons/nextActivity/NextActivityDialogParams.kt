/*
 * Bundles course, module, lesson and parent identifiers with demo and non-course flags into one
 * Parcelable value, whose write and read code @Parcelize generates.
 */
package com.dornerio.tbapp.android.liveCourses.liveCoursesModules.lessons.nextActivity

import android.os.Parcelable
import kotlinx.android.parcel.Parcelize

@Parcelize
data class NextActivityDialogParams(
    val courseId: String,
    val moduleId: String,
    val entityType: String,
    val maxQ: String,
    val moduleName: String,
    val courseName: String,
    val lessonId: String,
    var isDemoLesson: Boolean,
    var isFromNonCourseEntity: Boolean,
    var parentId: String,
    var parentType: String,
) : Parcelable
