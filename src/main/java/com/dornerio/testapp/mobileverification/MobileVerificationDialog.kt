/*
 * Builds, without showing it, an alert that asks to verify a mobile number, with one OK button
 * that only closes it.
 */
package com.dornerio.testapp.mobileverification

import android.app.Activity
import androidx.appcompat.app.AlertDialog

/**
 * Stand-in for the mobile verification dialog: the OTP sign-in service is not rebuilt, so it only
 * asks the student to verify a number.
 */
class MobileVerificationDialog(activity: Activity) {

    val dialog: AlertDialog = AlertDialog.Builder(activity)
        .setMessage("Verify your mobile number")
        .setPositiveButton(android.R.string.ok, null)
        .create()
}
