/*
 * Both public fields, the shown text and the action, are set by the constructor.
 */
package com.dornerio.tbapp.items;

/** A "read more" row at a section's end; action names where it leads. */
public class ReadMoreItem {
    public String text;
    public String action;

    public ReadMoreItem(String text, String action) {
        this.text = text;
        this.action = action;
    }
}
