package com.dornerio.tbapp.models.students

/** One of the user's targets. */
class StudentTarget(var id: String = "", var title: String? = null)
