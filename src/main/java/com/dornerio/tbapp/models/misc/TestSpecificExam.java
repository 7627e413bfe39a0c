/*
 * A plain data holder with one public, mutable name field.
 */
package com.dornerio.tbapp.models.misc;

/** An exam that a test is meant for. */
public class TestSpecificExam {
    public String name;
}
