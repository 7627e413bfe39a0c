/*
 * Mutable test progress, set through public fields; the positions default to 1, the first section
 * and question.
 */
package com.dornerio.tbapp.models.misc;

/** Where a student is in a test: whether it is still open, time left and the 1-based position. */
public class TestState {

    public boolean isActive;
    public int remainingTimeInSec;
    public int sectionPosition = 1;
    public int questionPosition = 1;

    public int getSectionPosition() {
        return sectionPosition;
    }

    public int getQuestionPosition() {
        return questionPosition;
    }
}
