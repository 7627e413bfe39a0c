package com.dornerio.tbapp.models.coursesCategory

/** A course card. */
class Course(var id: String = "", var title: String? = null, var price: Int = 0)
