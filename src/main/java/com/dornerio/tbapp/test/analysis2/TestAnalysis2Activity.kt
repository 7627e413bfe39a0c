/*
 * Opens the analysis screen for a test through three companion helpers, each building an explicit
 * Intent that carries the test id under "test_id" and starting it from the given context. The
 * variants differ only in their extras, which the receiving screen must read under these same
 * keys.
 */
package com.dornerio.tbapp.test.analysis2

import android.content.Context
import android.content.Intent
import androidx.appcompat.app.AppCompatActivity

/** A test's analysis after it is submitted: a navigation target here, its screen is not written. */
class TestAnalysis2Activity : AppCompatActivity() {

    companion object {
        fun start(context: Context, testId: String) {
            context.startActivity(Intent(context, TestAnalysis2Activity::class.java).putExtra("test_id", testId))
        }

        /**
         * Adds "from" set to "Live Courses" on top of the plain start.
         */
        fun startForLiveCourse(context: Context, testId: String) {
            context.startActivity(
                Intent(context, TestAnalysis2Activity::class.java).putExtra("test_id", testId).putExtra("from", "Live Courses")
            )
        }

        /**
         * Passes eight course and lesson values as extras, exactly as given.
         */
        fun startForCourse(
            context: Context, testId: String, isFromLessons: Boolean, sectionName: String, sectionId: String,
            courseId: String, courseName: String, instanceFrom: String, pdfId: String
        ) {
            context.startActivity(
                Intent(context, TestAnalysis2Activity::class.java)
                    .putExtra("test_id", testId)
                    .putExtra("is_from_lessons", isFromLessons)
                    .putExtra("section_name", sectionName)
                    .putExtra("section_id", sectionId)
                    .putExtra("course_id", courseId)
                    .putExtra("course_name", courseName)
                    .putExtra("instance_from", instanceFrom)
                    .putExtra("pdf_id", pdfId)
            )
        }
    }
}
