/*
 * Keeps the vote state as a string, not a number.
 */
package com.dornerio.tbapp.models.events;

/** The server's answer to a solution's like or dislike: state "1", "-1" or "0". */
public class EventGsonLikeDislikePostResponse {
    public String state;
}
