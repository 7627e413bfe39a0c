/*
 * Data class of goal-suggestion click attributes; every property has a default, so the no-argument
 * constructor works.
 */
package analytics.event

data class GoalSuggestionClickedEventAttributes(
    var screen: String = "",
    var goalID: String = "",
    var goalName: String = "",
    var isPaid: Boolean = false,
    var purchasedGoals: String = "",
)
