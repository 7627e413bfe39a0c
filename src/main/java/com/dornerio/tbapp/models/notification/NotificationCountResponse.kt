package com.dornerio.tbapp.models.notification

/** The server's answer with the notification counts. */
class NotificationCountResponse(var success: Boolean = false, var data: DataX? = null)
