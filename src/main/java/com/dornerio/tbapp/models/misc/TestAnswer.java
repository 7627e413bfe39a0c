/*
 * Holds one question's correct option as a string.
 */
package com.dornerio.tbapp.models.misc;

/** The correct answer of one question. */
public class TestAnswer {

    public String correctOption;
}
