/*
 * Describes one plan's home layout and hand-builds the fallback layout JSON, repeating the same
 * sections under each of the four plan types.
 */
package com.dornerio.tbapp.models.dashboard.firebaseComponentSequence

/**
 * One plan's home layout from remote config: the plan's [type] ("default", "testbook_pass",
 * "testbook_pass_expired", "testbook_pass_and_select") and its sections in screen order.
 */
class DashboardComponent(
    val type: String? = null,
    val components: ArrayList<Component>? = null
) {
    /** The layout used when the remote one is not valid JSON: the same as the in-app default. */
    fun getDefaultSequence(): String {
        // Screen order follows this list; the names hold no quotes or backslashes, so plain string
        // templates give valid JSON.
        val sections = listOf(
            "banner", "quick bar", "paused tests", "latest quizzes", "upcoming live coaching",
            "your live coaching", "practice progress items", "continue practice or practice",
            "doubts", "ca news cards", "masterclass lessons", "professional skills",
            "scholarship tests", "your exams", "are you preparing for exams below",
            "enrolled test series", "suggested test series", "my courses", "complete your profile"
        ).joinToString(",") { "{\"component\":\"$it\"}" }
        // E.g. default yields {"type":"default","components":[{"component":"banner"},...]}, and
        // the four objects are joined inside one array.
        return listOf("default", "testbook_pass", "testbook_pass_expired", "testbook_pass_and_select")
            .joinToString(",", "[", "]") { "{\"type\":\"$it\",\"components\":[$sections]}" }
    }
}
