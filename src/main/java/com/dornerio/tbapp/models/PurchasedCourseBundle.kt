package com.dornerio.tbapp.models

/** What the purchased course screen opens with. */
class PurchasedCourseBundle(val courseId: String, val courseName: String?) : java.io.Serializable
