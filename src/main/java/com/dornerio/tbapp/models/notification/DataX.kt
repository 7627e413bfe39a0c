package com.dornerio.tbapp.models.notification

/** Notification counts. */
class DataX(var unseen: Int = 0)
