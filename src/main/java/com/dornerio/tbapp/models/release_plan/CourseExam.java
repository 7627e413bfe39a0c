/*
 * Public fields for one exam's id, name, release date as text and number of tests.
 */
package com.dornerio.tbapp.models.release_plan;

/** One exam of a course's release plan: what comes out for it and when. */
public class CourseExam {
    public String id;
    public String name;
    public String releaseDate;
    public int testCount;
}
