/*
 * Mutable holder for the string attributes of a skill-pitch clicked event. Every field starts null
 * and changes only through its setter. The class declares no getters, so nothing in it reads the
 * values back.
 */
package skillattributes;

/** Attributes of the skill-pitch (program) clicked event. */
public class SkillPitchClickedAttributes {
    private String entityId;
    private String entityName;
    private String productId;
    private String label;
    private String category;
    private String eventName;

    public void setEntityId(String entityId) { this.entityId = entityId; }
    public void setEntityName(String entityName) { this.entityName = entityName; }
    public void setProductId(String productId) { this.productId = productId; }
    public void setLabel(String label) { this.label = label; }
    public void setCategory(String category) { this.category = category; }
    public void setEventName(String eventName) { this.eventName = eventName; }
}
