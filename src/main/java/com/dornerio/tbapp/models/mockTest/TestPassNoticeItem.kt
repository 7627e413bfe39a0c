package com.dornerio.tbapp.models.mockTest

/** A notice about the user's test pass (expiring or expired), with its action. */
class TestPassNoticeItem(var title: String? = null, var message: String? = null, var expired: Boolean = false)
