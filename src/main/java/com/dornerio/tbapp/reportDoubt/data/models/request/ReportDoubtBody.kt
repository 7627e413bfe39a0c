package com.dornerio.tbapp.reportDoubt.data.models.request

/** Reports the post [postId] (a doubt, answer or comment) to the moderators. */
data class ReportDoubtBody(val postId: String, val postType: String, val reason: String)
