/*
 * Holds a quiz result: a success flag, a message and a payload of start and end date strings, the
 * questions and their quiz details.
 */
package com.dornerio.caapp.events;

import com.dornerio.caapp.model.Question;
import com.dornerio.caapp.model.QuizDetail;

import java.util.ArrayList;

public class EventGetQuiz {
    public boolean success;

    public String message;

    public DataHolder data;

    public static class DataHolder {
        public String startDate;
        public String endDate;
        public ArrayList<Question> questions;
        public QuizDetail quizDetail;
    }

}
