/*
 * Lists where a question screen can be opened from; DAILY_QUIZ is the only one.
 */
package com.dornerio.tbapp.test;

/** Where a question screen was opened from. */
public class QuestionTypeConstants {
    public enum FROM { DAILY_QUIZ }
}
