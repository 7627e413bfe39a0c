package com.dornerio.tbapp.models.misc

/** A bottom tab the server configures: its component name, title and whether it opens first. */
class UIComponent(val component: String, val title: String, val isDefault: Boolean)
