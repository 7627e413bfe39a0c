/*
 * Fetches the daily quizzes of one course with a single GET through the shared RequestManager,
 * which parses the answer into a QuizList and passes it to the caller's callback. courseId is read
 * each time fetchQuizzes runs, so setting it first makes the next request go to the new course.
 */
package com.dornerio.tbapp.android.dailyquiz.list;

import android.content.Context;

import com.android.volley.Request;
import com.dornerio.tbapp.models.dailyQuiz.DailyQuizQuizItem;
import com.dornerio.tbapp.models.dailyQuiz.DailyQuizSubjectDataItem;
import com.dornerio.tbapp.volley.ApiCallback;
import com.dornerio.tbapp.volley.RequestManager;

import java.util.ArrayList;

/** The daily quizzes of one course, from the server. */
public class QuizSource {

    /** The server's answer: the course's quizzes, then its subjects with their quizzes. */
    public static class QuizList {
        public ArrayList<DailyQuizQuizItem> quizzes = new ArrayList<>();
        public ArrayList<DailyQuizSubjectDataItem> subjects = new ArrayList<>();
    }

    /** The course whose quizzes are fetched; the course spinner swaps it. */
    public String courseId;

    public QuizSource(Context context, String courseId) {
        this.courseId = courseId;
    }

    public void fetchQuizzes(ApiCallback<QuizList> callback) {
        // For courseId "c1" the path is api/v1/courses/c1/daily-quizzes, and no request body is
        // sent.
        RequestManager.instance.send(Request.Method.GET, "api/v1/courses/" + courseId + "/daily-quizzes",
                null, QuizList.class, callback);
    }
}
