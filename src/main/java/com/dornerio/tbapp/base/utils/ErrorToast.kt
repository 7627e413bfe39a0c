/*
 * Shows a short toast only while the owner is started or resumed. A message that arrives while the
 * owner is stopped or destroyed is dropped, not kept for later.
 */
package com.dornerio.tbapp.base.utils

import android.content.Context
import android.widget.Toast
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleOwner

/** Shows an error text as a toast while the owner is at least started. */
fun showErrorToast(context: Context, owner: LifecycleOwner, message: String) {
    if (owner.lifecycle.currentState.isAtLeast(Lifecycle.State.STARTED)) {
        Toast.makeText(context, message, Toast.LENGTH_SHORT).show()
    }
}
