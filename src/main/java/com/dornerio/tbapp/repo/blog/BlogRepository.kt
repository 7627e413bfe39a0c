package com.dornerio.tbapp.repo.blog

import android.content.Context
import com.dornerio.caapp.TBApplication
import com.dornerio.tbapp.models.misc.BlogPost

/** The blog posts saved for reading offline, kept on the device by id. */
class BlogRepository private constructor() {

    private val saved = TBApplication.getInstance().getSharedPreferences("blog_saved_posts", Context.MODE_PRIVATE)

    fun removeSavedPost(post: BlogPost) {
        saved.edit().remove(post.id).apply()
    }

    companion object {
        private val repository by lazy { BlogRepository() }

        fun getInstance(): BlogRepository = repository
    }
}
