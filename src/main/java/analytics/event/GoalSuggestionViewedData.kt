package analytics.event

/** What the goal suggestion that was shown: its goal and the screen. */
data class GoalSuggestionViewedData(var screen: String = "", var goalID: String = "", var goalName: String = "")
