package com.dornerio.tbapp.models.misc

/** One of the user's targets, titled in each language. */
class TargetInfo(var id: String? = null, var title: List<Title>? = null)
