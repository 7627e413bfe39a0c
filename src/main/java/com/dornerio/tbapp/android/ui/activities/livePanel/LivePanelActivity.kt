/*
 * Holds only the start helper that callers use to open this screen.
 */
package com.dornerio.tbapp.android.ui.activities.livePanel

import android.content.Context
import android.content.Intent
import androidx.appcompat.app.AppCompatActivity

/** Navigation target opened from the home screen; its own screen is not part of this build. */
class LivePanelActivity : AppCompatActivity() {
    companion object {
        /**
         * It uses a plain explicit intent with no extras, so the screen gets no input.
         */
        fun start(context: Context) {
            context.startActivity(Intent(context, LivePanelActivity::class.java))
        }
    }
}
