package com.dornerio.tbapp.models.students

/** The user's targets: StudentTarget items. */
class StudentTargetsResponse(var items: ArrayList<Any> = ArrayList())
