/*
 * A subject's id and name; DEFAULT_NAME keeps the "All Subjects" text in one shared constant.
 */
package com.dornerio.tbapp.models.purchasedCourse.subjectFilter

/** A subject that lists can be filtered by. */
class SubjectFilter(var id: String? = null, var name: String? = null) {
    companion object {
        const val DEFAULT_NAME = "All Subjects"
    }
}
