package com.dornerio.tbapp.models.misc

/** How many videos, tests and quizzes are live now, for the quick-access badges. */
class LiveEntityCount(var videosCount: Int = 0, var testsCount: Int = 0, var quizzesCount: Int = 0)
