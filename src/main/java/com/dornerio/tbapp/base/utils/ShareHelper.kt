/*
 * Two entry points to Common.shareText that behave identically. @JvmStatic lets Java call them on
 * ShareHelper directly.
 */
package com.dornerio.tbapp.base.utils

import android.content.Context
import com.dornerio.tbapp.general.Common

object ShareHelper {

    /** Opens the system share sheet titled [title] with the text [link]. */
    @JvmStatic
    fun share(context: Context, title: String, link: String) = Common.shareText(context, title, link)

    /** The same as [share], under the name the PDF screen calls. */
    @JvmStatic
    fun shareText(context: Context, title: String, text: String) = Common.shareText(context, title, text)
}
