package com.dornerio.tbapp.libs

import android.net.Uri

/** Tells the app's kinds of links apart. */
object DeepLinkHelper {

    /** A link of the Branch link service (its hosts end in "app.link"), which RouterActivity opens. */
    fun isBranchLink(link: String): Boolean = Uri.parse(link).host?.endsWith("app.link") ?: false
}
