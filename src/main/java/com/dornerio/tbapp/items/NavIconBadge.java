/*
 * Badge state for one icon: the view id is fixed at construction, while the count and highlight
 * start at 0 and false and change through setters.
 */
package com.dornerio.tbapp.items;

/** The count badge of one quick-access icon, found by the icon's view id. */
public class NavIconBadge {
    private final Integer viewId;
    private int count;
    private boolean highlighted;

    public NavIconBadge(int viewId) {
        this.viewId = viewId;
    }

    public Integer getViewId() {
        return viewId;
    }

    public int getCount() {
        return count;
    }

    public void setCount(int count) {
        this.count = count;
    }

    public boolean isHighlighted() {
        return highlighted;
    }

    public void setHighlighted(boolean highlighted) {
        this.highlighted = highlighted;
    }
}
