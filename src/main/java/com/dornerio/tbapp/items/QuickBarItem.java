/*
 * Starts with an empty list that callers fill with one badge per icon.
 */
package com.dornerio.tbapp.items;

import java.util.ArrayList;

/** The quick-access icon bar, with one badge per icon. */
public class QuickBarItem {
    public ArrayList<NavIconBadge> badges = new ArrayList<>();
}
