/*
 * Stores bookmarked post ids as one string set under a single key in a private preferences file.
 * Add and remove both read the set, change a copy and write the copy back.
 */
package com.dornerio.tbapp.prefs;

import android.content.Context;
import android.content.SharedPreferences;

import java.util.HashSet;
import java.util.Set;

/** The ids of the blog posts the user bookmarked, kept on the device. */
public class BlogBookmarkPrefs {

    private final SharedPreferences prefs;

    public BlogBookmarkPrefs(Context context) {
        prefs = context.getSharedPreferences("blog_bookmarks", Context.MODE_PRIVATE);
    }

    /** Removes the bookmark; false when the post was not bookmarked. */
    public boolean removeBookmark(String postId) {
        // A copy is needed, since the set that getStringSet returns must not be changed in place.
        Set<String> ids = new HashSet<>(prefs.getStringSet("ids", new HashSet<>()));
        // When the id is absent, nothing is written.
        if (!ids.remove(postId)) return false;
        prefs.edit().putStringSet("ids", ids).apply();
        return true;
    }

    public boolean isSaved(String postId) {
        return prefs.getStringSet("ids", new HashSet<>()).contains(postId);
    }

    public void addBookmark(String postId) {
        Set<String> ids = new HashSet<>(prefs.getStringSet("ids", new HashSet<>()));
        // Adding an id that is already kept leaves the set as it was.
        ids.add(postId);
        prefs.edit().putStringSet("ids", ids).apply();
    }
}
