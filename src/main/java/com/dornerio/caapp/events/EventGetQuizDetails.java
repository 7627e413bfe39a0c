/*
 * Pairs a date, week or month string with its quiz details.
 */
package com.dornerio.caapp.events;

import com.dornerio.caapp.model.QuizDetail;

public class EventGetQuizDetails {
    public String dateWeekMonthString;
    public QuizDetail quizDetail;
}
