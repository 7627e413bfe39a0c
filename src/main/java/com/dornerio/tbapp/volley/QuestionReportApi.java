/*
 * Builds one JSON report body from the question, test, chosen labels, text and origin fields and
 * POSTs it, leaving the answer to the caller's callback.
 */
package com.dornerio.tbapp.volley;

import android.content.Context;

import com.android.volley.Request;
import com.google.gson.Gson;
import com.google.gson.JsonObject;

import java.util.List;

/** Sends a user's report of a wrong question to the server. */
public class QuestionReportApi {

    public static final String PATH = "api/v1/questions/report";

    /** types are the chosen report labels, value the user's text; source and tag tell where from. */
    public void reportQuestion(Context context, String questionId, String testId, List<String> types, String value,
                               ApiCallback<String> callback, String source, String tag) {
        JsonObject body = new JsonObject();
        body.addProperty("qid", questionId);
        body.addProperty("testId", testId);
        // toJsonTree turns the label list into a JSON array; a null list becomes a JSON null.
        body.add("types", new Gson().toJsonTree(types));
        body.addProperty("text", value);
        body.addProperty("source", source);
        body.addProperty("tag", tag);
        // The raw reply string reaches the callback unparsed.
        RequestManager.instance.send(Request.Method.POST, PATH, body.toString(), String.class, callback);
    }
}
