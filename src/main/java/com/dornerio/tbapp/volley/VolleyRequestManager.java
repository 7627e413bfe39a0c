/*
 * Fetches one passage through RequestManager and posts the parsed Questions.Content on the default
 * EventBus. Failures post nothing, so subscribers only hear of success.
 */
package com.dornerio.tbapp.volley;

import android.content.Context;

import com.android.volley.Request;
import com.dornerio.tbapp.models.misc.Questions;

import de.greenrobot.event.EventBus;

/** Passage requests; a fetched passage is posted on EventBus. */
public class VolleyRequestManager {

    /** The callers hand in the token; the passage request does not send it. */
    public VolleyRequestManager(String token) {
    }

    public void fetchPassage(Context context, String passageId, String quizId, String language) {
        // The query is joined as raw text, so quizId and language reach the URL as given, e.g.
        // passage P gives api/v1/passages/P?quizId=Q&language=English.
        RequestManager.instance.send(Request.Method.GET, "api/v1/passages/" + passageId + "?quizId=" + quizId + "&language=" + language,
                null, Questions.Content.class, new ApiCallback<Questions.Content>() {
                    @Override
                    public void onSuccess(Questions.Content result) {
                        EventBus.getDefault().post(result);
                    }

                    @Override
                    public void onError(int statusCode, String errorMessage) {
                    }
                });
    }
}
