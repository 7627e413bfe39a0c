package com.dornerio.tbapp.models.students

/** The signed-in user's profile as the server answers it. */
class StudentProfile(
    var id: String? = null, var name: String? = null, var email: String? = null, var dob: String? = null,
    var mobile: String? = null, var mobileVerified: Boolean = false, var city: String? = null, var gender: String? = null,
    var state: String? = null, var userType: String? = null, var selectUser: Boolean = false
)
