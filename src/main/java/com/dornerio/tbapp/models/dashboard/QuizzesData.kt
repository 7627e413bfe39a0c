package com.dornerio.tbapp.models.dashboard

/** Today's quizzes of a course: how many there are and how many the user attempted. */
class QuizzesData(var courseId: String? = null, var attemptedQuizzes: Int = 0, var totalQuizzes: Int = 0) {
    fun shouldShow() = totalQuizzes > 0
}
