/*
 * A parsed instructions reply; every field has a default, so an empty reply gives no title, no
 * languages and isLive false.
 */
package com.dornerio.tbapp.models.tests.instructions

/** A test's instructions and the settings shown with them. */
data class TestInstructionsResponse(val success: Boolean = false, val data: Data = Data()) {
    data class Data(
        val title: String? = null,
        val instructions: String? = null,
        val languages: ArrayList<String>? = null,
        val isLive: Boolean = false,
        val endTime: String? = null,
        val scholarshipId: String? = null
    )
}
