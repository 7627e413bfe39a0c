/*
 * A plain holder of a category's name and its CourseExam items; items stays null unless it is set.
 */
package com.dornerio.tbapp.models.release_plan;

import java.util.ArrayList;

/** A group of a release plan, such as a subject or a kind of test, with its scheduled items. */
public class Category {
    public String name;
    public ArrayList<CourseExam> items;
}
