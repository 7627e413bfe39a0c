/*
 * Starts the blog post screen with an article's fields, each put as a String extra named after its
 * parameter.
 */
package com.dornerio.tbapp.android.blog

import android.content.Context
import android.content.Intent
import androidx.appcompat.app.AppCompatActivity

/** Navigation target opened from the home screen; its own screen is not part of this build. */
class BlogPostActivity : AppCompatActivity() {
    companion object {
        /**
         * JvmStatic lets Java callers write BlogPostActivity.start instead of going through
         * Companion.
         */
        @JvmStatic
        fun start(
            context: Context, id: String?, title: String?, categoryId: String?, content: String?, wordCount: String?,
            date: String?, source: String?, ttid: String?, articleName: String?, slug: String?
        ) {
            // Any argument may be null. A null is stored as an absent value, so the receiving
            // screen must expect null from getStringExtra for each field.
            context.startActivity(
                Intent(context, BlogPostActivity::class.java).putExtra("id", id).putExtra("title", title)
                    .putExtra("categoryId", categoryId).putExtra("content", content).putExtra("wordCount", wordCount)
                    .putExtra("date", date).putExtra("source", source).putExtra("ttid", ttid)
                    .putExtra("articleName", articleName).putExtra("slug", slug)
            )
        }
    }
}
