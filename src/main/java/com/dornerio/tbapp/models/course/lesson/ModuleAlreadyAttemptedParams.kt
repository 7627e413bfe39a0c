package com.dornerio.tbapp.models.course.lesson

/** Posted when a lesson's test turns out to be attempted already. */
data class ModuleAlreadyAttemptedParams(val moduleId: String)
