package com.dornerio.tbapp.models.testpromotion

import java.io.Serializable
import java.util.Date

/** What the test promotion (result) screen opens with. */
data class TestPromoStartParams(
    val testId: String?,
    val position: Int,
    val showAnalysis: Boolean,
    val date: Date?,
    val type: String?,
    val courseId: String?,
    val source: String?,
    val isLive: Boolean,
    val isPractice: Boolean,
    val isQuiz: Boolean,
    val isFromLesson: Boolean,
    val lessonId: String?,
    val isFromMasterclass: Boolean
) : Serializable
