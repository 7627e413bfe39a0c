package com.dornerio.tbapp.models.tests

import java.util.Date

/*
 * What the test screen hands to AppContextHolder.navigator, paired with itself, to open the
 * screens that follow a test.
 */

/** The next activity of a course section after this one. */
data class NextactivityStartParams(
    val courseId: String,
    val courseName: String,
    val entityId: String,
    val sectionId: String,
    val sectionName: String,
    val isFromDeepLink: Boolean,
    val entityType: String,
    val title: String,
    val subtitle: String,
    val description: String,
    val isTest: Boolean,
    val instanceFrom: String,
    val testId: String
)

/** The lesson's explore list, after a test opened from it. */
data class StartLessonExploreFragmentParams(val lessonId: String?, val courseId: String, val moduleId: String)

/** The dialog that tells how many questions are left before leaving a lesson's test. */
data class OpenQuestionsLeftDialogFragmentParams(val questionsLeft: String, val entityId: String, val entityType: String)

/** The screen shown after a live test or before one opens, until endDate. */
data class TestPromotionBundle(
    val testId: String,
    val position: Int,
    val isAnalysisAvailable: Boolean,
    val endDate: Date?,
    val type: String,
    val examName: String,
    val testTitle: String,
    val isSubmitted: Boolean,
    val isScholarship: Boolean,
    val scholarshipId: String,
    val showTimer: Boolean,
    val showPromotion: Boolean
)
