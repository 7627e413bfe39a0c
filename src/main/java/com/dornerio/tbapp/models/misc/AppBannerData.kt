package com.dornerio.tbapp.models.misc

/** The home banners, with the server's time for their showing windows. */
class AppBannerData(var data: ArrayList<AppBanner> = ArrayList(), var current_time: String? = null)
