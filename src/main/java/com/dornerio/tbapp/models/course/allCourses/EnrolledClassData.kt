/*
 * Wraps one enrolled class; the id defaults to empty, and only titles may be null.
 */
package com.dornerio.tbapp.models.course.allCourses

/** A class (course) the user is enrolled in. */
class EnrolledClassData(var classes: EnrolledClass = EnrolledClass())

class EnrolledClass(var _id: String = "", var titles: String? = null)
