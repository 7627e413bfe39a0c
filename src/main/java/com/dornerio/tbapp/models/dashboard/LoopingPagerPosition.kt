package com.dornerio.tbapp.models.dashboard

import com.dornerio.tbapp.models.misc.AppBannerData

/** The home banner pager's current page and how many page steps it has made. */
class LoopingPagerPosition(val appBannerData: AppBannerData, val bannerPosition: Int, val positionCounter: Int)
