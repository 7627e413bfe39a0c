package com.dornerio.tbapp.models.misc

/** A title in one language. */
class Title(var lang: String? = null, var value: String = "")
