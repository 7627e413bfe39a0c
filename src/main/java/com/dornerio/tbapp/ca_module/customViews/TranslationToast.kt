/*
 * Passes the caller's context and text on to ToastUtils.showToast and keeps no state.
 */
package com.dornerio.tbapp.ca_module.customViews

import android.content.Context
import com.dornerio.tbapp.base.utils.ToastUtils

/** Tells the reader about the translation of the cards. */
class TranslationToast {
    fun show(context: Context, text: String) = ToastUtils.showToast(context, text)
}
