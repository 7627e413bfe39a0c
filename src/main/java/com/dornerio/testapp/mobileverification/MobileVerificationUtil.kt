/*
 * Prompts for mobile verification with MobileVerificationDialog, but only when the screen's
 * lifecycle is at least STARTED. startVerification reports false to onDone when the dialog closes,
 * while startVerificationIfNeeded only logs the screen name.
 */
package com.dornerio.testapp.mobileverification

import android.app.Activity
import android.util.Log
import androidx.lifecycle.Lifecycle
import java.util.function.Consumer

/**
 * Asks a student with no mobile number to verify one. The verification itself is an OTP sign-in
 * service, which is not rebuilt: the request is logged.
 */
class MobileVerificationUtil {

    companion object {
        @JvmField
        val INSTANCE = MobileVerificationUtil()

        /**
         * Asks for verification on a started screen and tells onDone whether the number was updated.
         * The flags choose how the OTP sign-in service asks; that service is not rebuilt, so no number
         * is ever verified and closing the request reports no update.
         */
        fun startVerification(
            activity: Activity, lifecycle: Lifecycle, screen: String,
            isCancelable: Boolean, isMandatory: Boolean, fromLogin: Boolean, onDone: Consumer<Boolean>
        ) {
            // When the screen is not yet started the dialog is never shown, so this listener never
            // fires and onDone is not called at all.
            showDialog(activity, lifecycle, screen).dialog.setOnDismissListener { onDone.accept(false) }
        }

        fun showDialog(activity: Activity, lifecycle: Lifecycle, screen: String): MobileVerificationDialog {
            val verification = MobileVerificationDialog(activity)
            // Showing only from STARTED on keeps a window from being put over a screen that is not
            // visible.
            if (lifecycle.currentState.isAtLeast(Lifecycle.State.STARTED)) verification.dialog.show()
            return verification
        }
    }

    fun startVerificationIfNeeded(activity: Activity, lifecycle: Lifecycle, screen: String) {
        if (lifecycle.currentState.isAtLeast(Lifecycle.State.STARTED)) {
            Log.i("MobileVerification", "verification asked on $screen")
        }
    }
}
