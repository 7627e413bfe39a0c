/*
 * Collects the attributes of one course-video analytics event through setters. The tab and event
 * type are enums; label, entity and product ids and names are strings. Nothing is checked or
 * derived, and every field stays null until its setter runs.
 */
package analytics.event;

import analyticsattributes.CourseVideoEventType;
import analyticsattributes.TabType;

/** An analytics event of the course video screen: which tab, what happened, and the course. */
public class CourseVideoAnalyticsEvent {
    private TabType tabType;
    private CourseVideoEventType eventType;
    private String label;
    private String entityId;
    private String entityName;
    private String productId;
    private String productName;

    public void setTabType(TabType tabType) { this.tabType = tabType; }
    public void setEventType(CourseVideoEventType eventType) { this.eventType = eventType; }
    public void setLabel(String label) { this.label = label; }
    public void setEntityId(String entityId) { this.entityId = entityId; }
    public void setEntityName(String entityName) { this.entityName = entityName; }
    public void setProductId(String productId) { this.productId = productId; }
    public void setProductName(String productName) { this.productName = productName; }
}
