/*
 * Holds a plan's title and product name with exam and category lists, each null unless set.
 * Response wraps a plan with a success flag to match the shape of the server's reply.
 */
package com.dornerio.tbapp.models.release_plan;

import java.util.ArrayList;

/** A release plan as the server sends it: exams for a course, or categories for a product. */
public class ReleasePlan {
    public String title;
    public String productName;
    public ArrayList<CourseExam> exams;
    public ArrayList<Category> categories;

    /** The server's answer: {"success": true, "data": {...}}. */
    public static class Response {
        public boolean success;
        public ReleasePlan data;
    }
}
