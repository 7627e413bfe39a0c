package com.dornerio.tbapp.models.misc

/** A home banner: its image, deeplink, showing window and optional countdown. */
class AppBanner(
    var key: String? = null, var image_url: String? = null, var title: String? = null, var id: String? = null,
    var deeplink: String? = null, var show_from: String? = null, var show_till: String? = null,
    var enable_timer: Boolean? = null, var timer_starttime: String? = null, var timer_endtime: String? = null,
    var timer_text: String? = null, var product_id: String? = null, var product_name: String? = null
)
