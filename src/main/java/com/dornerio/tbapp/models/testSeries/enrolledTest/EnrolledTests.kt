package com.dornerio.tbapp.models.testSeries.enrolledTest

import com.dornerio.tbapp.models.testSeries.popularTests.PopularTestSeries

/** Test series the user is enrolled in, by target. */
class EnrolledTests(var title: String? = null, var testSeries: List<PopularTestSeries> = ArrayList())
