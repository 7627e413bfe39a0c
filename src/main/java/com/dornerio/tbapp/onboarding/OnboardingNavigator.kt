/*
 * Starts the dashboard as a fresh task, with the flags clearing every activity of the old task. It
 * then finishes the calling activity, so Back cannot return to it.
 */
package com.dornerio.tbapp.onboarding

import android.app.Activity
import android.content.Intent
import com.dornerio.tbapp.android.DashboardActivity

/** Where the app goes once onboarding is done: the home screen, as the new root. */
object OnboardingNavigator {
    fun openNextScreen(activity: Activity) {
        activity.startActivity(
            Intent(activity, DashboardActivity::class.java)
                .addFlags(Intent.FLAG_ACTIVITY_NEW_TASK or Intent.FLAG_ACTIVITY_CLEAR_TASK)
        )
        activity.finish()
    }
}
