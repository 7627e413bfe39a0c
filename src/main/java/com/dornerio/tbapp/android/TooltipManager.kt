package com.dornerio.tbapp.android

import com.skydoves.balloon.Balloon

/** The tooltip shown over the launcher, dismissed when home pauses. */
class TooltipManager {
    var current: Balloon? = null

    fun dismiss() {
        current?.dismiss()
        current = null
    }
}
