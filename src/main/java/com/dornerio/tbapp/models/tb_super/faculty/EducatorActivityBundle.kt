package com.dornerio.tbapp.models.tb_super.faculty

import java.io.Serializable

/** What the educators screen opens with: the goal, the educator and where it was opened from. */
data class EducatorActivityBundle(val goalId: String, val educatorId: String, val source: String) : Serializable
