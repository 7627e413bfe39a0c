/*
 * Static tables of course keys and display names, and an article-name table by topic id.
 */
package com.dornerio.tbapp.constants;

import java.util.Arrays;
import java.util.Collections;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/** The app's fixed values. */
public class Constants {

    /** The courses the app offers, by the key the user's selection is saved under. */
    public static class CourseMap {
        /**
         * A plain mutable HashMap covering three course keys only; a key such as "teaching" gives
         * null here.
         */
        public static final HashMap<String, String> courseId = new HashMap<>();

        static {
            courseId.put("ssc", "ssc-course");
            courseId.put("banking", "banking-course");
            courseId.put("railways", "railways-course");
        }

        /** Display name by course key. */
        public static final Map<String, String> courseNames;

        static {
            Map<String, String> names = new LinkedHashMap<>();
            names.put("ssc", "SSC");
            names.put("banking", "Banking");
            names.put("railways", "Railways");
            names.put("teaching", "Teaching");
            names.put("defence", "Defence");
            // The LinkedHashMap keeps insertion order, so iteration gives SSC, Banking, Railways,
            // Teaching, Defence; the wrapper makes put throw UnsupportedOperationException.
            courseNames = Collections.unmodifiableMap(names);
        }

        /** Courses left out of the chapter-wise practice. */
        public static final List<String> excludedNames = Collections.unmodifiableList(Arrays.asList("defence"));
    }

    /** Article names by topic id (ttid), shown in place of an article's own title. */
    public static final HashMap<String, String> ttidNames = new HashMap<>();

    /** The course names by course id: the same map as CourseMap.courseNames. */
    public static class CourseId {
        /**
         * The same map instance, so its order and its refusal of changes both hold here too.
         */
        public static final Map<String, String> courseNames = CourseMap.courseNames;
    }
}
