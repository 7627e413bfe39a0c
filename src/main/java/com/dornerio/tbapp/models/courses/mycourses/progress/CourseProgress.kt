package com.dornerio.tbapp.models.courses.mycourses.progress

/** Done items of a course out of its total. */
class CourseProgress(var count: Int = 0, var totalCount: Int = 0)
