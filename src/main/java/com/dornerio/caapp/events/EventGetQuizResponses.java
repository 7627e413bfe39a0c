/*
 * Pairs a list of question responses with a week or month string.
 */
package com.dornerio.caapp.events;

import com.dornerio.caapp.model.QuestionResponse;

import java.util.ArrayList;

public class EventGetQuizResponses {
    public ArrayList<QuestionResponse> responses;
    public String weekMonthString;
}
