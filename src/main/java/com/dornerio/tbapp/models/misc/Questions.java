package com.dornerio.tbapp.models.misc;

import java.util.ArrayList;

/** The questions of a test or quiz, as the server gives them. */
public class Questions {

    public ArrayList<Question> questions = new ArrayList<>();

    public static class Question {
        public String id;
        public String text;
        public ArrayList<String> options = new ArrayList<>();
    }
}
