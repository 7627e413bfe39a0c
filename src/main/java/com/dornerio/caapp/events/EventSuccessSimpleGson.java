/*
 * Holds a success flag and message for a request of a given Type.
 */
package com.dornerio.caapp.events;

public class EventSuccessSimpleGson {
    public enum Type {
        POST_RESPONSES;
    }

    public boolean success;
    public String message;
    public Type type;

}
