/*
 * Builds one POST to the bookmarks endpoint carrying the token, every post id and the saved flag,
 * and sends it through RequestManager. Success is ignored, and a failure is either shown or logged
 * with its status.
 */
package com.dornerio.tbapp.volley;

import android.content.Context;
import android.util.Log;

import com.android.volley.Request;
import com.dornerio.tbapp.general.Common;
import com.dornerio.tbapp.models.misc.BlogPost;
import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

/** The user's blog bookmarks on the server. */
public class BlogBookmarkApi {

    public BlogBookmarkApi() {
    }

    /** showLoading: whether calls show their progress; the calls here show none. */
    public BlogBookmarkApi(boolean showLoading) {
    }

    /**
     * Saves (save true) or removes the posts' bookmarks for the user with authToken; showError
     * shows a failure to the user, else it is only logged.
     */
    public void updateBookmarks(Context context, String authToken, BlogPost[] posts, boolean save, boolean showError) {
        // All ids go in one request, so an empty posts array still sends a call with an empty ids
        // list.
        JsonArray ids = new JsonArray();
        for (BlogPost post : posts) ids.add(post.id);
        JsonObject body = new JsonObject();
        body.addProperty("auth_code", authToken);
        body.add("ids", ids);
        body.addProperty("saved", save);
        // The server's reply body is taken raw as a String and never read.
        RequestManager.instance.send(Request.Method.POST, "api/v1/blog/bookmarks", body.toString(), String.class,
                new ApiCallback<String>() {
                    @Override
                    public void onSuccess(String result) {
                    }

                    @Override
                    public void onError(int statusCode, String errorMessage) {
                        // A status of 0 in the log means no HTTP answer arrived, as ApiCallback
                        // defines.
                        if (showError) Common.showError(context, errorMessage);
                        else Log.w("BlogBookmarkApi", "bookmarks not updated: " + statusCode + " " + errorMessage);
                    }
                });
    }
}
