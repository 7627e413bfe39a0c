package com.dornerio.tbapp.constants;

import java.util.HashMap;
import java.util.Map;

public final class Constants {

    private Constants() {
    }

    /** The courses the app offers: id to display name. */
    public static final class CourseId {
        public static final Map<String, String> courseNames = new HashMap<>();

        static {
            courseNames.put("ssc", "SSC");
            courseNames.put("banking", "Banking");
            courseNames.put("railways", "Railways");
            courseNames.put("teaching", "Teaching");
        }

        private CourseId() {
        }
    }
}
