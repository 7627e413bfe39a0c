/*
 * Holds a multi-day response: an array of payloads, each with a servesOn string and its question
 * and note responses.
 */
package com.dornerio.caapp.events;

import com.dornerio.caapp.model.NoteResponse;
import com.dornerio.caapp.model.QuestionResponse;

import java.util.ArrayList;

public class EventGetDaysResponse {
    public boolean success;
    public String message;
    public DataHolder[] data;

    public class DataHolder {
        public String servesOn;
        public ArrayList<QuestionResponse> qdata;
        public ArrayList<NoteResponse> ndata;
    }
}
