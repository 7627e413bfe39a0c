/*
 * Nests a goal, its cards and their properties; the card list, each card's properties and the
 * educator id may each be null.
 */
package com.dornerio.tbapp.models.tb_super.goalSelection

/** A Super goal with its cards; the first card's title names the goal. */
data class GoalWithSubData(val goalId: String, val goalCards: List<GoalCard>?) {
    data class GoalCard(val properties: Properties?)
    data class Properties(val title: String, val educatorId: String?)
}
