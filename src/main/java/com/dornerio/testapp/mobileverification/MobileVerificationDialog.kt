package com.dornerio.testapp.mobileverification

import android.app.Activity
import androidx.appcompat.app.AlertDialog

/**
 * The mobile verification dialog: the app has no OTP sign-in service, so it only asks the student
 * to verify a number.
 */
class MobileVerificationDialog(activity: Activity) {

    val dialog: AlertDialog = AlertDialog.Builder(activity)
        .setMessage("Verify your mobile number")
        .setPositiveButton(android.R.string.ok, null)
        .create()
}
