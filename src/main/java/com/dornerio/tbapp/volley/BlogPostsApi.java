/*
 * Marks a post on the device, updates its server bookmark, and notifies lists with a string event
 * on the default EventBus.
 */
package com.dornerio.tbapp.volley;

import android.content.Context;

import com.dornerio.tbapp.models.misc.BlogPost;
import com.dornerio.tbapp.prefs.BlogBookmarkPrefs;

import de.greenrobot.event.EventBus;

/** Blog posts the user saves for offline reading. */
public class BlogPostsApi {

    /**
     * Keeps the post as saved on the device and sends the bookmark to the server; once it is
     * answered, "blogPostSaved" is posted so that the lists showing it draw it again.
     */
    public void saveBlogPost(Context context, BlogPost post, String userId, boolean save, boolean showError) {
        new BlogBookmarkPrefs(context).addBookmark(post.id);
        // The in-memory flag is set before the server call, so any redraw sees the new state.
        post.saved = save;
        new BlogBookmarkApi().updateBookmarks(context, userId, new BlogPost[]{post}, save, showError);
        EventBus.getDefault().post("blogPostSaved");
    }
}
