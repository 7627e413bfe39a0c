/*
 * Holds one of the user's courses; every field defaults to empty or null, so live class, progress
 * and properties all need null checks.
 */
package com.dornerio.tbapp.models.courses.allcourses

import com.dornerio.tbapp.models.courses.mycourses.progress.CourseProgress

/** One of the user's courses, with its progress and next live class. */
class Class(
    var id: String = "", var titles: String? = null, var liveVideo: LiveVideo? = null,
    var courseProgress: CourseProgress? = null, var classProperties: ClassProperties? = null
) {
    fun getTitle(): String? = titles
}

class ClassProperties(var classType: ClassType? = null, var showLiveCourseTag: Boolean = false)

class ClassType(var type: String = "")
