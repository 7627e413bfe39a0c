/*
 * Carries one public count, filledItems, set by the constructor.
 */
package com.dornerio.tbapp.items;

/** The complete-profile card: how many of the profile's fields are filled. */
public class CompleteProfileItem {
    public int filledItems;

    public CompleteProfileItem(int filledItems) {
        this.filledItems = filledItems;
    }
}
