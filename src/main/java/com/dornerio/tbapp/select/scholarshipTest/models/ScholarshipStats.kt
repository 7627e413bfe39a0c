/*
 * Holds an attended count and a scholars-won count as nullable strings.
 */
package com.dornerio.tbapp.select.scholarshipTest.models

import androidx.annotation.Keep

@Keep
data class ScholarshipStats(
    val attendedCount: String?,

    val scholarsWon: String?

)
