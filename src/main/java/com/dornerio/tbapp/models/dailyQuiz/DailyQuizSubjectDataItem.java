/*
 * Plain subject row; attempted and total are stored counts not derived from quizzes, which starts
 * as an empty list.
 */
package com.dornerio.tbapp.models.dailyQuiz;

import com.dornerio.tbapp.models.misc.Test;

import java.util.ArrayList;

/** A subject row of the daily quiz list: its quizzes and how many of them were attempted. */
public class DailyQuizSubjectDataItem {
    public String id;
    public String name;
    public int attempted;
    public int total;
    public ArrayList<Test> quizzes = new ArrayList<>();
}
