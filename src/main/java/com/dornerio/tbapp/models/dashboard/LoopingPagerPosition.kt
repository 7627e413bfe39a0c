package com.dornerio.tbapp.models.dashboard

import com.dornerio.tbapp.models.misc.AppBannerData

/** A step of the home carousel: the banner now shown and how many steps it has made. */
data class LoopingPagerPosition(
    val appBannerData: AppBannerData,
    val bannerPosition: Int,
    val positionCounter: Int
)
