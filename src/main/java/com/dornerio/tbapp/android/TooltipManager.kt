/*
 * Gives callers a no-op dismiss, so pausing needs no tooltip check.
 */
package com.dornerio.tbapp.android

/** Home dismisses the launcher's tooltip when it pauses; no tooltip is shown, so there is none to close. */
class TooltipManager {
    fun dismiss() {
    }
}
