package com.dornerio.tbapp.models.courses

import com.dornerio.tbapp.models.coursesCategory.Course

/** The popular courses row. */
class AllPopularClasses(var course: List<Course>? = null)
