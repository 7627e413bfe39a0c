/*
 * Pairs a quiz with an optional list-row tag; QuizzesData.getQuizItems always passes null for the
 * tag.
 */
package com.dornerio.tbapp.models.dailyQuiz;

import com.dornerio.tbapp.models.misc.Test;

/** A quiz row of the daily quiz lists: the quiz and its tag ("New", "Today"...), if any. */
public class DailyQuizQuizItem {
    public String tag;
    public Test quiz;

    public DailyQuizQuizItem(String tag, Test quiz) {
        this.tag = tag;
        this.quiz = quiz;
    }
}
