package com.dornerio.tbapp.constants;

import java.util.HashMap;

/** The app's fixed values. */
public class Constants {

    /** The courses the app offers, by the key the user's selection is saved under. */
    public static class CourseMap {
        public static final HashMap<String, String> courseId = new HashMap<>();

        static {
            courseId.put("ssc", "ssc-course");
            courseId.put("banking", "banking-course");
            courseId.put("railways", "railways-course");
        }
    }
}
