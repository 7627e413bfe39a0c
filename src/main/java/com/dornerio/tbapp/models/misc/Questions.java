package com.dornerio.tbapp.models.misc;

import com.google.gson.Gson;

/** Helpers for question content. */
public class Questions {

    /** Parses a JSON array of rows, such as TestQuestion.getOptionsColumn gives. */
    public static String[][] stringToArray(String rows) {
        String[][] array = new Gson().fromJson(rows, String[][].class);
        return array == null ? new String[0][] : array;
    }
}
