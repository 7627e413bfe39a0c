/*
 * Tallies quiz answers; isEmpty is true when none are counted, and isCompleted when correct,
 * incorrect and skipped add up to totalQuestions.
 */
package com.dornerio.caapp.model;

public class QuizDetail {
    public int totalQuestions;
    public int correct;
    public int skipped;
    public int incorrect;
    public boolean submitted;

    public boolean isEmpty() {
        return skipped==0 && correct==0 && incorrect==0;
    }

    public boolean isCompleted() {
        return totalQuestions == (skipped + correct + incorrect);
    }
}
