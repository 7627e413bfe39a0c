/*
 * Records how a student dealt with one test question: the single or multiple options chosen,
 * whether it is bookmarked, and a list of visits. Each Visit is timed by calling startForTest and
 * then endForTest with the test clock's remaining seconds. During a visit it collects Log entries,
 * each stamped with the wall-clock time of its creation.
 */
package com.dornerio.tbapp.models.misc;

import java.util.ArrayList;
import java.util.Arrays;

/** A student's response to one question: answer, mark for review, time spent and visits. */
public class TestResponse {

    public boolean isBookmarked;
    public String markedOption;
    public String[] multiMarkedOptions;
    /** Seconds spent on the question over all visits. */
    public int time;
    public String lang;
    public ArrayList<Visit> visits = new ArrayList<>();

    public TestResponse(boolean isBookmarked, String markedOption, int time, Visit visit, String[] multiMarkedOptions) {
        this.isBookmarked = isBookmarked;
        this.markedOption = markedOption;
        this.time = time;
        this.multiMarkedOptions = multiMarkedOptions;
        // A null visit leaves the list empty, so a response can exist before any visit is
        // recorded.
        if (visit != null) visits.add(visit);
    }

    /** One stay on a question, timed by the test clock's remaining seconds, with what was done. */
    public static class Visit {

        public int time;
        public String nextqid;
        public ArrayList<Log> logs = new ArrayList<>();
        /**
         * Zero until startForTest is called, so calling endForTest first gives a time of zero.
         */
        private int startRemaining;

        /** One thing done during a visit, with the wall-clock time it was done at. */
        public static class Log {
            public final String type;
            public final String value;
            public final long at = System.currentTimeMillis();

            Log(String type, String value) {
                this.type = type;
                this.value = value;
            }
        }

        public void startForTest(int remainingTime) {
            startRemaining = remainingTime;
        }

        public void endForTest(int remainingTime) {
            // The clock counts down, so start minus end is the stay: 600 then 570 gives 30, and a
            // clock that went up gives 0 instead of a negative time.
            time = Math.max(0, startRemaining - remainingTime);
        }

        public void addSidePaneLog(boolean opened) {
            logs.add(new Log("sidePane", opened ? "open" : "close"));
        }

        public void addLanguageLog(boolean isEnglish) {
            logs.add(new Log("language", isEnglish ? "English" : "Hindi"));
        }

        public void addBookmarkLog(boolean bookmarked) {
            logs.add(new Log("bookmark", String.valueOf(bookmarked)));
        }

        public void addAnsweredLog(String answer, String[] answers) {
            // A non-empty multi-option array wins and is logged as text such as "[A, C]";
            // otherwise the single answer is logged.
            logs.add(new Log("answered", answers != null && answers.length > 0 ? Arrays.toString(answers) : answer));
        }
    }
}
