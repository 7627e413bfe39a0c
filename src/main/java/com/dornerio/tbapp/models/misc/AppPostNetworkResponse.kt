package com.dornerio.tbapp.models.misc

/** The server's answer to a post that changes something: whether it worked, and its message. */
data class AppPostNetworkResponse(val success: Boolean = false, val message: String? = null)
