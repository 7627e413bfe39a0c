/*
 * Shows a Toast with the given duration, using Toast.LENGTH_LONG when the duration is null.
 */
package com.dornerio.tbapp.masterclass.utils

import android.content.Context
import android.widget.Toast

/** A long toast with the message; a null duration means the long one. */
class CustomToast {
    fun show(context: Context, message: String, duration: Int?) {
        Toast.makeText(context, message, duration ?: Toast.LENGTH_LONG).show()
    }
}
