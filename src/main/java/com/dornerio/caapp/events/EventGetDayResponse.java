/*
 * Holds one day's response: a success flag, a message and a payload of question and note responses
 * with their servesOn string.
 */
package com.dornerio.caapp.events;

import com.dornerio.caapp.model.NoteResponse;
import com.dornerio.caapp.model.QuestionResponse;

import java.util.ArrayList;

public class EventGetDayResponse {
    public DataHolder data;
    public boolean success;
    public String message;

    public EventGetDayResponse(String message) {
        this.message = message;
    }

    public static class DataHolder {
        public ArrayList<QuestionResponse> qdata;
        public ArrayList<NoteResponse> ndata;
        public String servesOn;
    }
}
