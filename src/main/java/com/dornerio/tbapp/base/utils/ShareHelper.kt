package com.dornerio.tbapp.base.utils

import android.content.Context
import android.content.Intent

object ShareHelper {

    /** Opens the system share sheet titled [title] with the text [link]. */
    @JvmStatic
    fun share(context: Context, title: String, link: String) {
        val send = Intent(Intent.ACTION_SEND).setType("text/plain").putExtra(Intent.EXTRA_TEXT, link)
        context.startActivity(Intent.createChooser(send, title))
    }
}
