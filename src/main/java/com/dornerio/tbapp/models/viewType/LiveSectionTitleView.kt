package com.dornerio.tbapp.models.viewType

/** The title of a live classes section. */
class LiveSectionTitleView(var title: String? = null)
