/*
 * Two names for one plain click listener whose action gets no view.
 */
package com.dornerio.tbapp.base.utils

import android.view.View

fun View.onClick(action: () -> Unit) {
    setOnClickListener { action() }
}

fun View.setClickAction(action: () -> Unit) {
    onClick(action)
}
