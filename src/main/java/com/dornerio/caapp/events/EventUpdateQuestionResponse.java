/*
 * Carries an updated question response together with its marked option and question id.
 */
package com.dornerio.caapp.events;

import com.dornerio.caapp.model.QuestionResponse;

public class EventUpdateQuestionResponse {
    /**
     * Copies markedOption and questionId out at construction, so later reassignments on the
     * response do not show in these fields; a null response throws.
     */
    public EventUpdateQuestionResponse(QuestionResponse questionResponse) {
        this.questionResponse = questionResponse;
        markedOption = questionResponse.markedOption;
        questionId = questionResponse.questionId;
    }

    public QuestionResponse questionResponse;
    public String markedOption;
    public String questionId;

}
