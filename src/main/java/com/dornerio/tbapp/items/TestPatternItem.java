/*
 * Starts with an empty list of pattern strings that callers fill.
 */
package com.dornerio.tbapp.items;

import java.util.ArrayList;

/** A horizontal row of test patterns. */
public class TestPatternItem {
    public ArrayList<String> patterns = new ArrayList<>();
}
