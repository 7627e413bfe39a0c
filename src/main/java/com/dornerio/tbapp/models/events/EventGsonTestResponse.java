/*
 * Reply wrapper around one test to take; data is null unless filled.
 */
package com.dornerio.tbapp.models.events;

import com.dornerio.tbapp.models.misc.TestToTake;

/** The server's reply with a test to take. */
public class EventGsonTestResponse {

    public boolean success;
    public TestToTake data;
    public String message;
}
