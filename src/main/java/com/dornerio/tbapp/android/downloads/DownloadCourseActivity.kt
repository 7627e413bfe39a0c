/*
 * Opens this activity with a plain explicit intent from any given context.
 */
package com.dornerio.tbapp.android.downloads

import android.content.Context
import android.content.Intent
import androidx.appcompat.app.AppCompatActivity

/** Navigation target opened from the home screen; its own screen is not part of this build. */
class DownloadCourseActivity : AppCompatActivity() {
    companion object {
        /**
         * No extras are put in the intent, so the screen starts without arguments.
         */
        fun start(context: Context) {
            context.startActivity(Intent(context, DownloadCourseActivity::class.java))
        }
    }
}
