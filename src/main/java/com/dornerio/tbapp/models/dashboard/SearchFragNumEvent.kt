package com.dornerio.tbapp.models.dashboard

/** Posted when a tab is picked; tab 0 opens search from home. */
class SearchFragNumEvent(val fragNum: Int)
