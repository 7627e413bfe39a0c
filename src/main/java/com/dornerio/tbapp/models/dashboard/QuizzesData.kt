/*
 * Today's quiz summary for a course; getQuizItems makes untagged rows from the first quizzes, e.g.
 * count 3 on two quizzes gives two rows.
 */
package com.dornerio.tbapp.models.dashboard

import com.dornerio.tbapp.models.dailyQuiz.DailyQuizQuizItem
import com.dornerio.tbapp.models.misc.Test

/** Today's quizzes of a course: how many there are, how many the user attempted, and the quizzes. */
class QuizzesData(
    var courseId: String? = null, var attemptedQuizzes: Int = 0, var totalQuizzes: Int = 0, var quizzes: List<Test> = emptyList()
) {
    /**
     * Reads totalQuizzes only, not the quizzes list.
     */
    fun shouldShow() = totalQuizzes > 0

    /** The first [count] quizzes as rows of the quiz list. */
    fun getQuizItems(count: Int): Array<DailyQuizQuizItem> = quizzes.take(count).map { DailyQuizQuizItem(null, it) }.toTypedArray()
}
