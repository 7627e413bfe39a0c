/*
 * Question lists with per-language content. The getters take Hindi content only when it is asked
 * for and present, else English, and stringToArray turns an options JSON string back into rows.
 */
package com.dornerio.tbapp.models.misc;

import com.google.gson.Gson;

import java.util.ArrayList;

/** The questions of a test or quiz, as the server gives them. */
public class Questions {

    public ArrayList<Question> questions = new ArrayList<>();

    public static class Question {
        public String id;
        public String text;
        /**
         * Options as plain strings; solutions use the per-language Content.options string instead.
         */
        public ArrayList<String> options = new ArrayList<>();
        /** A solution's question id, its content in each language and the student's result. */
        public String _id;
        public Content en;
        public Content hn;
        public String subjectLang;
        public String correctOption;
        public String markedOption;
        public String passageId;

        /**
         * Exact, case-sensitive match on Hindi; any other language, or a null hn, falls back to
         * en, which can itself be null.
         */
        private Content content(String language) {
            return "Hindi".equals(language) && hn != null ? hn : en;
        }

        public String getOptionsColumn(String language) {
            return content(language).options;
        }

        public String getComprehension(String language) {
            return content(language).comp;
        }

        public String getHTMLValue(String language) {
            return content(language).value;
        }

        public String getSolution(String language) {
            return content(language).sol;
        }
    }

    /** One language's question (HTML), options (rows of [key, HTML]), passage and solution. */
    public static class Content {
        public String value;
        public String options;
        public String comp;
        public String sol;
    }

    /** Parses a JSON array of rows, such as TestQuestion.getOptionsColumn gives. */
    public static String[][] stringToArray(String rows) {
        // Gson gives null for null or empty input, which becomes an empty array; e.g.
        // [["A","x"],["B","y"]] gives two rows of two.
        String[][] array = new Gson().fromJson(rows, String[][].class);
        return array == null ? new String[0][] : array;
    }
}
