/*
 * Target add/remove event; anyTarget holds either target model, and the companion converts both to
 * StudentTarget.
 */
package com.dornerio.tbapp.models.exam.examScreen

import com.dornerio.tbapp.models.common.Target
import com.dornerio.tbapp.models.students.StudentTarget

/** Posted when the user adds (addOrRemoveExam 1) or removes a target. */
class EventBusTargetModel(val targetId: String, val addOrRemoveExam: Int, val innerPosition: Int, val anyTarget: Any?) {
    /**
     * E.g. a Target with _id t1 and title X gives StudentTarget(t1, X); a String gives null.
     */
    companion object {
        /** A StudentTarget or a suggested Target as a StudentTarget; anything else gives null. */
        fun convertToStudentTarget(target: Any?): StudentTarget? = when (target) {
            is StudentTarget -> target
            is Target -> StudentTarget(target._id, target.title)
            else -> null
        }
    }
}
