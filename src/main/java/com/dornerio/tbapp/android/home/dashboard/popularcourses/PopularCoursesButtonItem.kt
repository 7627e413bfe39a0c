package com.dornerio.tbapp.android.home.dashboard.popularcourses

/** The trailing "see all" button of the popular courses row. */
class PopularCoursesButtonItem(val text: String)
