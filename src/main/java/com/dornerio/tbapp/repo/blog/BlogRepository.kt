/*
 * One lazily built instance removes saved posts by deleting their bookmark ids.
 */
package com.dornerio.tbapp.repo.blog

import com.dornerio.caapp.TBApplication
import com.dornerio.tbapp.models.misc.BlogPost
import com.dornerio.tbapp.prefs.BlogBookmarkPrefs

/** The blog posts saved for reading offline: the bookmarks that BlogBookmarkPrefs keeps on the device. */
class BlogRepository private constructor() {

    fun removeSavedPost(post: BlogPost) {
        // A post that was not bookmarked leaves the stored ids unchanged.
        BlogBookmarkPrefs(TBApplication.getInstance()).removeBookmark(post.id)
    }

    companion object {
        private val repository by lazy { BlogRepository() }

        fun getInstance(): BlogRepository = repository
    }
}
