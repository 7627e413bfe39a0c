package com.dornerio.tbapp.volley;

/** The student's blog bookmarks on the server. */
public class BlogBookmarkApi {

    /** showLoading: whether calls show their progress. */
    private final boolean showLoading;

    public BlogBookmarkApi(boolean showLoading) {
        this.showLoading = showLoading;
    }
}
