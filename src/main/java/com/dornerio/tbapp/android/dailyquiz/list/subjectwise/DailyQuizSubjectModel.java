/*
 * Supplies one subject's quizzes to the presenter. Quizzes set through setSubjectTests are
 * returned at once. Otherwise the whole course list is fetched through QuizSource and the subject
 * is picked out by name, which also fills in its id. The course id lives in the QuizSource, and
 * the subject's id and name live here.
 */
package com.dornerio.tbapp.android.dailyquiz.list.subjectwise;

import android.content.Context;

import com.dornerio.tbapp.android.dailyquiz.list.QuizSource;
import com.dornerio.tbapp.models.dailyQuiz.DailyQuizSubjectDataItem;
import com.dornerio.tbapp.models.misc.Test;
import com.dornerio.tbapp.volley.ApiCallback;

import java.util.ArrayList;

/**
 * One subject's quizzes: those handed in by the quiz list, else the subject of that name in the
 * course's quiz list from the server.
 */
public class DailyQuizSubjectModel {

    private final QuizSource source;
    /**
     * When this is set, loadQuizzes answers from it without any request; while it is null, every
     * load goes to the server.
     */
    private ArrayList<Test> subjectTests;
    private String subjectId;
    private String subjectName;

    public DailyQuizSubjectModel(Context context, String courseId) {
        source = new QuizSource(context, courseId);
    }

    public void setSubjectTests(ArrayList<Test> subjectTests) {
        this.subjectTests = subjectTests;
    }

    public void setSubjectId(String subjectId) {
        this.subjectId = subjectId;
    }

    public void setSubjectName(String subjectName) {
        this.subjectName = subjectName;
    }

    public void setCurrentTime(long currentTime) {
        // Nothing here depends on when the quiz list was shown.
    }

    public String getCourseId() {
        return source.courseId;
    }

    public String getSubjectId() {
        return subjectId;
    }

    public String getSubjectName() {
        return subjectName;
    }

    public void loadQuizzes(final ApiCallback<ArrayList<Test>> callback) {
        if (subjectTests != null) {
            callback.onSuccess(subjectTests);
            return;
        }
        source.fetchQuizzes(new ApiCallback<QuizSource.QuizList>() {
            @Override
            public void onSuccess(QuizSource.QuizList result) {
                for (DailyQuizSubjectDataItem subject : result.subjects) {
                    // Names are compared ignoring case, so "Maths" finds "MATHS". The first match
                    // wins, and its id replaces subjectId, which onQuizSelected later routes with.
                    if (subject.name.equalsIgnoreCase(subjectName)) {
                        subjectId = subject.id;
                        callback.onSuccess(subject.quizzes);
                        return;
                    }
                }
                // A subject name that is not found gives an empty list rather than an error, so
                // the screen shows its no-quiz state.
                callback.onSuccess(new ArrayList<Test>());
            }

            @Override
            public void onError(int statusCode, String errorMessage) {
                callback.onError(statusCode, errorMessage);
            }
        });
    }
}
