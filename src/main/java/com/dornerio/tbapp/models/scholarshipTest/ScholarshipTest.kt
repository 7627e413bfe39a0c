package com.dornerio.tbapp.models.scholarshipTest

/** A scholarship test offered on the home screen. */
class ScholarshipTest(var id: String = "", var title: String? = null, var startTime: String? = null)
