package com.dornerio.tbapp.constants;

import java.util.Arrays;
import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

public final class Constants {

    private Constants() {
    }

    /** The courses (exam groups) the app knows: key to display name. */
    public static final class CourseMap {
        public static final Map<String, String> courseNames;

        static {
            Map<String, String> names = new LinkedHashMap<>();
            names.put("ssc", "SSC");
            names.put("banking", "Banking");
            names.put("railways", "Railways");
            names.put("teaching", "Teaching");
            names.put("defence", "Defence");
            courseNames = Collections.unmodifiableMap(names);
        }

        /** Courses left out of the chapter-wise practice. */
        public static final List<String> excludedNames = Collections.unmodifiableList(Arrays.asList("defence"));

        private CourseMap() {
        }
    }
}
