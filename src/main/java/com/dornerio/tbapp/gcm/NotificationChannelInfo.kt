package com.dornerio.tbapp.gcm

/** The Android notification channel that a notification is posted on. */
data class NotificationChannelInfo(val id: Int, val name: String, val description: String, val importance: Int)
