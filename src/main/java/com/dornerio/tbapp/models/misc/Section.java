/*
 * Test section data; qCount is stored apart from the length of the questions array.
 */
package com.dornerio.tbapp.models.misc;

/** One section of a test. */
public class Section {

    public String _id;
    public String title;
    public int qCount;
    /** Seconds given to this section when sections are timed apart. */
    public int time;
    public TestQuestion[] questions;
}
