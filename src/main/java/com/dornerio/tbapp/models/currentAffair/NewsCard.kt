/*
 * One day's current-affairs card; only a non-empty videoUrl makes isVideoItem true.
 */
package com.dornerio.tbapp.models.currentAffair

/** One current-affairs card of a day (servesOn, yyyy-MM-dd). */
class NewsCard(
    val _id: String,
    val title: String,
    val description: String,
    val servesOn: String,
    val url: String? = null,
    val videoUrl: String? = null,
    val translationAvailable: Boolean = true,
) {
    /**
     * Not a constructor parameter, so it starts false.
     */
    var isSaved = false

    fun isVideoItem() = !videoUrl.isNullOrEmpty()
}
