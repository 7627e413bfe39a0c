package com.dornerio.tbapp.models.viewType

/** The "view all courses" row under the suggested courses. */
class ViewAllSuggestedCourses
