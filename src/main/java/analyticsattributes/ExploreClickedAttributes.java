/*
 * Collects the explore-clicked event's goal ids, title and category through setters. Each stays
 * null until set, and nothing is checked.
 */
package analyticsattributes;

/** Attributes of the explore-clicked event of a Super goal. */
public class ExploreClickedAttributes {
    private String goalEventId;
    private String goalId;
    private String goalTitle;
    private String category;

    public void setGoalEventId(String goalEventId) { this.goalEventId = goalEventId; }
    public void setGoalId(String goalId) { this.goalId = goalId; }
    public void setGoalTitle(String goalTitle) { this.goalTitle = goalTitle; }
    public void setCategory(String category) { this.category = category; }
}
