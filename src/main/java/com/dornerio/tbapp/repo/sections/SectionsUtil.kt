/*
 * Holds helpers for the test series section list. They find the first test row, pick a section by
 * index, and set a test's status text and canAttempt flag in place on the given object.
 */
package com.dornerio.tbapp.repo.sections

import android.content.Context
import com.dornerio.tbapp.R
import com.dornerio.tbapp.models.testSeriesSections.TestSeriesSectionsResponses
import com.dornerio.tbapp.models.testSeriesSections.models.Section
import com.dornerio.tbapp.models.testSeriesSections.models.sections.models.TestSeriesSectionTest
import java.time.Instant

/** Rules of the test series section list. */
object SectionsUtil {

    /** The index of the first test row, or -1 when the list holds no test. */
    fun getTestsStartIndex(items: List<Any>): Int = items.indexOfFirst { it is TestSeriesSectionTest }

    /**
     * There is no bounds check here, so an index outside the sections throws.
     */
    fun getSection(response: TestSeriesSectionsResponses, sectionIndex: Int): Section =
        response.testSeriesResponse.testSeries.sections[sectionIndex]

    /** "Expired" once the test's end time has passed, else "Available". */
    fun updateTestStatus(context: Context, test: TestSeriesSectionTest) {
        // A null endTime, or one that Instant.parse rejects, counts as not ended, so the test
        // shows as available.
        val ended = test.endTime?.let { runCatching { Instant.parse(it).isBefore(Instant.now()) }.getOrNull() } ?: false
        test.status = context.getString(if (ended) R.string.test_expired else R.string.test_available)
    }

    /** A test can be attempted when it or its series is free, or the student has access to the series. */
    fun updateTestProperties(test: TestSeriesSectionTest) {
        // A null anywhere along testSeries, studentStats or accessDetails makes the access check
        // false. Only the two free flags then decide.
        test.canAttempt = test.isFree || test.parentFree ||
            test.testSeries?.studentStats?.accessDetails?.canAccess == true
    }
}
