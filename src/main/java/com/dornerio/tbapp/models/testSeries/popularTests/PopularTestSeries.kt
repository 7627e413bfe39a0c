package com.dornerio.tbapp.models.testSeries.popularTests

/** A test series, with how many tests it holds. */
class PopularTestSeries(var id: String = "", var title: String? = null, var testsCount: Int = 0)
