/*
 * Builds a goal's analytics id by adding a prefix, so goal "42" becomes "goal_42".
 */
package goalutils

object IdUtils {
    /** The id under which analytics knows a goal: "goal_" and the goal's id. */
    fun getGoalEventId(goalId: String): String = "goal_$goalId"
}
