/*
 * Reply wrapper around the student's test state, with a success flag and message.
 */
package com.dornerio.tbapp.models.events;

import com.dornerio.tbapp.models.misc.TestState;

/** The server's reply with the student's state in a test. */
public class EventGsonTestStateResponse {

    public boolean success;
    public TestState data;
    public String message;
}
