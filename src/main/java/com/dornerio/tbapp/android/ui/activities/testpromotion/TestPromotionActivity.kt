/*
 * Builds launch intents for the result screen and stores the start params under PARAMS, so the
 * screen can read them by that key.
 */
package com.dornerio.tbapp.android.ui.activities.testpromotion

import android.content.Context
import android.content.Intent
import androidx.appcompat.app.AppCompatActivity
import com.dornerio.tbapp.models.testpromotion.TestPromoStartParams

/** The result screen of a test or quiz: a navigation target here, its screen is not written. */
class TestPromotionActivity : AppCompatActivity() {

    companion object {
        /**
         * This is the extra key of the start params, and the receiving screen must read them with
         * the same key.
         */
        const val PARAMS = "params"

        fun start(context: Context, params: TestPromoStartParams) {
            // putExtra accepts params only because TestPromoStartParams is Parcelable or
            // Serializable.
            context.startActivity(Intent(context, TestPromotionActivity::class.java).putExtra(PARAMS, params))
        }

        /** With the lesson section and course a quiz came from, which the result screen returns to. */
        fun start(context: Context, params: TestPromoStartParams, sectionId: String?, sectionName: String?,
                  instanceFrom: String?, courseName: String?, tempCourseId: String?) {
            // Every key is written, null arguments included, so the screen reads null for a source
            // detail that was not given.
            context.startActivity(Intent(context, TestPromotionActivity::class.java).putExtra(PARAMS, params)
                .putExtra("sectionId", sectionId).putExtra("sectionName", sectionName).putExtra("instanceFrom", instanceFrom)
                .putExtra("courseName", courseName).putExtra("tempCourseId", tempCourseId))
        }
    }
}
