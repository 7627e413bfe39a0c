/*
 * Answer-key reply; data maps question ids to correct options and stays null unless filled.
 */
package com.dornerio.tbapp.models.events;

import com.dornerio.tbapp.models.misc.TestAnswer;

import java.util.HashMap;

/** The server's reply with a test's answers, by question id. */
public class EventGsonTestAnswersResponse {

    public boolean success;
    public HashMap<String, TestAnswer> data;
    public String message;
}
