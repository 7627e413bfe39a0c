package com.dornerio.tbapp.models.testSeriesSections

import com.dornerio.tbapp.models.testSeriesSections.models.TestSeriesResponse

/** What a test series' sections screen loads first: the series with its sections. */
data class TestSeriesSectionsResponses(val testSeriesResponse: TestSeriesResponse)
