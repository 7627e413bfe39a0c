package com.dornerio.testapp.mobileverification

import android.app.Activity
import android.util.Log
import androidx.lifecycle.Lifecycle

/**
 * Asks a student with no mobile number to verify one. The verification itself is an OTP sign-in
 * service, which is not rebuilt: the request is logged.
 */
class MobileVerificationUtil {

    companion object {
        @JvmField
        val INSTANCE = MobileVerificationUtil()
    }

    fun startVerificationIfNeeded(activity: Activity, lifecycle: Lifecycle, screen: String) {
        if (lifecycle.currentState.isAtLeast(Lifecycle.State.STARTED)) {
            Log.i("MobileVerification", "verification asked on $screen")
        }
    }

    fun showDialog(activity: Activity, lifecycle: Lifecycle, screen: String): MobileVerificationDialog {
        val verification = MobileVerificationDialog(activity)
        if (lifecycle.currentState.isAtLeast(Lifecycle.State.STARTED)) verification.dialog.show()
        return verification
    }
}
