package com.dornerio.tbapp.models.courseSelling.remoteConfig

/** The remote config's course-selling page settings, parsed from JSON; no caller reads a field of it yet. */
class CourseSellingConfiguration
