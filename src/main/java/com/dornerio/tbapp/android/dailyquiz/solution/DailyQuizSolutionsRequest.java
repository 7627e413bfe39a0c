/*
 * Builds and sends the GET for one daily quiz's solutions through RequestManager, which parses the
 * answer into Solutions. The ids are fixed at construction, while the language can change between
 * fetches.
 */
package com.dornerio.tbapp.android.dailyquiz.solution;

import android.content.Context;

import com.android.volley.Request;
import com.dornerio.tbapp.models.misc.Questions;
import com.dornerio.tbapp.volley.ApiCallback;
import com.dornerio.tbapp.volley.RequestManager;

import java.util.ArrayList;

/** A finished daily quiz's solutions, in one language, from the server. */
public class DailyQuizSolutionsRequest {

    /** The server's answer. */
    public static class Solutions {
        public String quizName;
        public String subjectName;
        public ArrayList<String> languages;
        public ArrayList<String> bookmarks = new ArrayList<>();
        public ArrayList<Questions.Question> questions = new ArrayList<>();
    }

    private final String quizId;
    private final String courseId;
    private final String lessonId;
    private final String parentId;
    private final String parentType;
    /**
     * Package-visible and not final, so the presenter can set it before it loads again.
     */
    String language;

    public DailyQuizSolutionsRequest(Context context, String quizId, String courseId, String language, String lessonId, String parentId, String parentType) {
        this.quizId = quizId;
        this.courseId = courseId;
        this.language = language;
        this.lessonId = lessonId;
        this.parentId = parentId;
        this.parentType = parentType;
    }

    public String getQuizId() {
        return quizId;
    }

    public void fetch(ApiCallback<Solutions> callback) {
        // Example: quiz "q1" in "en" with course "c1" gives
        // api/v1/daily-quizzes/q1/solutions?language=en&courseId=c1.
        StringBuilder path = new StringBuilder("api/v1/daily-quizzes/" + quizId + "/solutions?language=" + language);
        if (courseId != null) path.append("&courseId=").append(courseId);
        // lessonId alone decides whether parentId and parentType are sent, and the three always go
        // in together.
        if (lessonId != null) path.append("&lessonId=").append(lessonId).append("&parentId=").append(parentId).append("&parentType=").append(parentType);
        RequestManager.instance.send(Request.Method.GET, path.toString(), null, Solutions.class, callback);
    }
}
