/*
 * @JvmField exposes success and data as plain Java fields; data defaults to null.
 */
package com.dornerio.tbapp.models.events

import com.dornerio.tbapp.models.misc.BlogPost

/** The server's answer with blog posts, posted on the event bus. */
class EventGsonBlogPosts {
    @JvmField var success: Boolean = false
    @JvmField var data: Array<BlogPost>? = null
}
