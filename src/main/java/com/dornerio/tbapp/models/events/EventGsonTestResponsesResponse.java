/*
 * Saved-answers reply; data maps question ids to responses, so check it for null before lookups.
 */
package com.dornerio.tbapp.models.events;

import com.dornerio.tbapp.models.misc.TestResponse;

import java.util.HashMap;

/** The server's reply with the student's saved responses in a test, by question id. */
public class EventGsonTestResponsesResponse {

    public boolean success;
    public HashMap<String, TestResponse> data;
    public String message;
}
