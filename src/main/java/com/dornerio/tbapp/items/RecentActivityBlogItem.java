/*
 * Wraps one BlogPost, given to the constructor and kept in a public field.
 */
package com.dornerio.tbapp.items;

import com.dornerio.tbapp.models.misc.BlogPost;

/** A blog post the user read recently. */
public class RecentActivityBlogItem {
    public BlogPost blogPost;

    public RecentActivityBlogItem(BlogPost blogPost) {
        this.blogPost = blogPost;
    }
}
