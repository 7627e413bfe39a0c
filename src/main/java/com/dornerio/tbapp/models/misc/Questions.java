package com.dornerio.tbapp.models.misc;

import com.google.gson.Gson;

import java.util.ArrayList;

/** The questions of a test or quiz, as the server gives them. */
public class Questions {

    public ArrayList<Question> questions = new ArrayList<>();

    public static class Question {
        public String id;
        public String text;
        public ArrayList<String> options = new ArrayList<>();
    }

    /** Parses a JSON array of rows, such as TestQuestion.getOptionsColumn gives. */
    public static String[][] stringToArray(String rows) {
        String[][] array = new Gson().fromJson(rows, String[][].class);
        return array == null ? new String[0][] : array;
    }
}
