/*
 * Pairs a date string with updated quiz details.
 */
package com.dornerio.caapp.events;

import com.dornerio.caapp.model.QuizDetail;

public class EventUpdateQuizDetail {
    public EventUpdateQuizDetail(QuizDetail quizDetail, String date) {
        this.date = date;
        this.quizDetail = quizDetail;
    }
    public String date;
    public QuizDetail quizDetail;
}
