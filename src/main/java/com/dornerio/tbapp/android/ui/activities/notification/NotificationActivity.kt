/*
 * Holds only the start helper that callers use to open this screen.
 */
package com.dornerio.tbapp.android.ui.activities.notification

import android.content.Context
import android.content.Intent
import androidx.appcompat.app.AppCompatActivity

/** Navigation target opened from the home screen; its own screen is not part of this build. */
class NotificationActivity : AppCompatActivity() {
    companion object {
        /**
         * It starts the activity with a bare explicit intent, so no input travels with it.
         */
        fun start(context: Context) {
            context.startActivity(Intent(context, NotificationActivity::class.java))
        }
    }
}
