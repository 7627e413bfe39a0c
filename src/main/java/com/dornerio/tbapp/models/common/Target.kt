package com.dornerio.tbapp.models.common

/** A target (exam) the user may add to theirs. */
class Target(var _id: String = "", var title: String? = null, var enrolled: Boolean = false)
