package com.dornerio.tbapp.models.dashboard

import com.dornerio.tbapp.models.mockTest.TestPassNoticeItem

/** The home screen's own items: the daily quizzes summary and the pass notices. */
class DashboardData(var quizzes: QuizzesData? = null, var notices: List<TestPassNoticeItem> = emptyList())
