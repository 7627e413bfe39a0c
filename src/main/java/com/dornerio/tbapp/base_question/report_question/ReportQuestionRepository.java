/*
 * Builds the JSON body of a question report and posts it through the shared RequestManager, which
 * hands the reply to the caller's callback as a String. The screen name given at construction goes
 * out as "source" on every report.
 */
package com.dornerio.tbapp.base_question.report_question;

import android.content.Context;

import com.android.volley.Request;
import com.dornerio.tbapp.volley.ApiCallback;
import com.dornerio.tbapp.volley.QuestionReportApi;
import com.dornerio.tbapp.volley.RequestManager;
import com.google.gson.Gson;
import com.google.gson.JsonObject;

import java.util.List;

/** Sends a question report to the server, saying from which screen it came. */
public class ReportQuestionRepository {

    private final String from;

    public ReportQuestionRepository(Context context, String from) {
        this.from = from;
    }

    public void reportQuestion(String questionId, List<String> types, String text, String language,
                               String moduleId, String moduleType, ApiCallback<String> callback) {
        JsonObject body = new JsonObject();
        body.addProperty("qid", questionId);
        // Gson turns the list into a JSON array, for example ["other"], rather than one joined
        // string.
        body.add("types", new Gson().toJsonTree(types));
        body.addProperty("text", text);
        body.addProperty("lang", language);
        body.addProperty("source", from);
        body.addProperty("moduleId", moduleId);
        body.addProperty("moduleType", moduleType);
        RequestManager.instance.send(Request.Method.POST, QuestionReportApi.PATH, body.toString(), String.class, callback);
    }
}
