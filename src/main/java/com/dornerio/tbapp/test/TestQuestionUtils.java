/*
 * Static helper that looks up question ids by position; the private constructor keeps it from
 * being instantiated.
 */
package com.dornerio.tbapp.test;

import com.dornerio.tbapp.models.misc.TestQuestion;

import java.util.List;

public final class TestQuestionUtils {

    private TestQuestionUtils() {
    }

    /** The id of the question at the position, or null when the position is outside the list. */
    public static String getQuestionId(List<TestQuestion> questions, int position) {
        // For a three-item list, position 2 gives the last id and 3 gives null.
        return questions == null || position < 0 || position >= questions.size() ? null : questions.get(position)._id;
    }
}
