/*
 * Gives a start helper that opens this activity from any Context, with the given
 * PurchasedCourseBundle attached under the intent extra named "bundle"; the class adds nothing
 * else to AppCompatActivity.
 */
package com.dornerio.tbapp.android.purchasedCourse

import android.content.Context
import android.content.Intent
import com.dornerio.tbapp.models.PurchasedCourseBundle
import androidx.appcompat.app.AppCompatActivity

/** Navigation target opened from the home screen; its own screen is not part of this build. */
class PurchasedCourseActivity : AppCompatActivity() {
    companion object {
        fun start(context: Context, bundle: PurchasedCourseBundle) {
            context.startActivity(Intent(context, PurchasedCourseActivity::class.java).putExtra("bundle", bundle))
        }
    }
}
