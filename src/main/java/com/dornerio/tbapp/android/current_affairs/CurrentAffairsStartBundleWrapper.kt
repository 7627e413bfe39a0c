package com.dornerio.tbapp.android.current_affairs

/** What the current-affairs screen opens with; the default opens its first tab. */
class CurrentAffairsStartBundleWrapper(val tab: Int = 0) : java.io.Serializable
