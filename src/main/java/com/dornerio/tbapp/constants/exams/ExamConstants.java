/*
 * Static table of exam display names by key. It is a HashMap, so its iteration order is
 * unspecified, and the private constructor stops instantiation.
 */
package com.dornerio.tbapp.constants.exams;

import java.util.HashMap;
import java.util.Map;

public final class ExamConstants {

    /** Display names of the exams, by exam key. */
    public static final Map<String, String> examNames = new HashMap<>();

    static {
        examNames.put("ssc", "SSC");
        examNames.put("banking", "Banking");
        examNames.put("railways", "Railways");
    }

    private ExamConstants() {
    }
}
