package com.dornerio.tbapp.models.dashboard

/** The course module picked on home, and whether it was picked from a course card. */
class PurchasedCourseModuleData(
    var courseId: String = "", var courseName: String? = null,
    var moduleId: String = "", var moduleName: String? = null, var isFromCourseCards: Boolean = false
)
