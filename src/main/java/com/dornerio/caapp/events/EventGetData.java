/*
 * Holds a data result: a success flag, false until set, a message, and maps keyed by string to
 * quiz details, question lists and note lists.
 */
package com.dornerio.caapp.events;

import com.dornerio.caapp.model.Note;
import com.dornerio.caapp.model.Question;
import com.dornerio.caapp.model.QuizDetail;

import java.util.ArrayList;
import java.util.Map;

public class EventGetData {
    public boolean success = false;

    public String message;

    public EventGetData(String message) {
        this.message = message;
    }

    /**
     * DataHolder is an inner class, so creating one needs an EventGetData instance.
     */
    public class DataHolder {
        public Map<String, QuizDetail> quizDetail;
        public Map<String, ArrayList<Question>> questions;
        public Map<String, ArrayList<Note>> notes;
    }

    public DataHolder data;

}
