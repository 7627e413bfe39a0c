package com.dornerio.tbapp.base.utils

import com.dornerio.tbapp.network.NetworkUtils

/** Full addresses of the server's images. */
object ImageUrls {

    /** A full URL stays as it is; a path is taken on the app's server. */
    fun buildUrl(link: String): String =
        if (link.startsWith("http://") || link.startsWith("https://")) link
        else NetworkUtils.getBaseUrl() + link.removePrefix("/")
}
