package com.dornerio.tbapp.models.masterclassmodule.mcLessons

/** A masterclass lesson; reminderFlag is set once the user has joined it. */
class Lesson(var id: String = "", var title: String? = null, var startTime: String? = null, var reminderFlag: Boolean = false)
