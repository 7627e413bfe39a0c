/*
 * Starts the current-affairs screen with its start options as a Serializable extra under "bundle".
 */
package com.dornerio.tbapp.android.current_affairs

import android.content.Context
import android.content.Intent
import androidx.appcompat.app.AppCompatActivity

/** Navigation target opened from the home screen; its own screen is not part of this build. */
class CurrentAffairsActivity : AppCompatActivity() {
    companion object {
        /**
         * JvmStatic lets Java callers use start without going through Companion.
         */
        @JvmStatic fun start(context: Context, bundle: CurrentAffairsStartBundleWrapper) {
            context.startActivity(Intent(context, CurrentAffairsActivity::class.java).putExtra("bundle", bundle))
        }
    }
}
