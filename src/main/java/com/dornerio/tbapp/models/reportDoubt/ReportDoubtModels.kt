/*
 * Request and reply models for the calls that block a post's author.
 */
package com.dornerio.tbapp.models.reportDoubt

/** Asks the server to block the user who wrote the post [postId] (a doubt, answer or comment). */
data class BlockDoubtUserBody(val postId: String, val postType: String, val reason: String)

/**
 * Defaults let a missing success read as false and a missing message as null.
 */
data class ReportDoubtResponse(val success: Boolean = false, val message: String? = null)
