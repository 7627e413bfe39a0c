package com.dornerio.tbapp.ca_module.customViews

import android.content.Context
import android.widget.Toast

/** Tells the reader about the translation of the cards. */
class TranslationToast {
    fun show(context: Context, text: String) = Toast.makeText(context, text, Toast.LENGTH_SHORT).show()
}
