/*
 * Pairs a BlogPost with its feed position; both public fields are set by the constructor.
 */
package com.dornerio.tbapp.items;

import com.dornerio.tbapp.models.misc.BlogPost;

/** A blog post card of the home feed, at its position in the feed. */
public class FeedBlogItem {
    public BlogPost blogPost;
    public int position;

    public FeedBlogItem(BlogPost blogPost, int position) {
        this.blogPost = blogPost;
        this.position = position;
    }
}
