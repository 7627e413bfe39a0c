/*
 * Models a test as loaded for taking, with public fields for its sections, targets, course,
 * languages and timing. The only logic, containsBothLanguages, walks every section's questions in
 * order and stops at the first one that has both English and Hindi text.
 */
package com.dornerio.tbapp.models.misc;

import java.util.ArrayList;

/** A test as it is taken: its sections with their questions, timing and language settings. */
public class TestToTake {

    public String _id;
    public String title;
    public Section[] sections;
    /** Languages the test is offered in; null when it has none of its own. */
    public ArrayList<String> languages;
    public String lang;
    public Boolean showCalculator;
    public Boolean showNormalCalculator;
    public Target[] target;
    public SuperGroup[] targetSuperGroup;
    public TargetGroup[] targetGroup;
    public String servesOn;
    public String courseId;
    public String courseName;
    /** Seconds for the whole test. */
    public int duration;
    /** All sections share one clock; otherwise each section has its own time. */
    public boolean sectionTimeSharedFlag = true;
    /** Sections are submitted one at a time. */
    public Boolean isSectionalSubmit = false;

    /** True when some question carries both English and Hindi text. */
    public boolean containsBothLanguages() {
        // A test with no sections at all gives false.
        if (sections == null) return false;
        for (Section section : sections) {
            // Null sections, and sections without a question list, are skipped rather than ending
            // the scan.
            if (section == null || section.questions == null) continue;
            for (TestQuestion question : section.questions) {
                if (question.hasText(question.en) && question.hasText(question.hn)) return true;
            }
        }
        return false;
    }
}
