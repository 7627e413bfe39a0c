/*
 * Public title, button text and lock flag; texts start null, locked false.
 */
package com.dornerio.tbapp.items;

/** A "start practice" row. */
public class PracticeStartItem {
    public String title;
    public String ctaText;
    public boolean locked;
}
