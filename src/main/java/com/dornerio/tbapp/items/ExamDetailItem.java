/*
 * Plain holder of an exam's id and name, both null until set.
 */
package com.dornerio.tbapp.items;

/** One exam of the exams list. */
public class ExamDetailItem {
    public String examId;
    public String examName;
}
