package com.dornerio.tbapp.models.misc

/** The home carousel's banners and the server's time of the response. */
data class AppBannerData(
    var data: List<AppBanner> = ArrayList(),
    var current_time: String? = null
)
