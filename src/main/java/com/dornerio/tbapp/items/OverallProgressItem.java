/*
 * Two public counts, attempted and total, both 0 until set.
 */
package com.dornerio.tbapp.items;

/** The overall progress card: tests attempted of the total. */
public class OverallProgressItem {
    public int attempted;
    public int total;
}
