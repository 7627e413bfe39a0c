/*
 * Holds a sign-on result: a success flag, a message and a payload with a token and its expiry
 * time.
 */
package com.dornerio.caapp.events;

public class EventSignonCallback {
    public EventSignonCallback(boolean success, String message, DataHolder data) {
        this.success = success;
        this.message = message;
        this.data = data;
    }

    /**
     * Replaces any existing payload with a new DataHolder, so the token and its expiry always
     * change together.
     */
    public void setToken(String tokenHeader, long tokenTime) {
        data = new DataHolder(tokenHeader, tokenTime);
    }

    public static class DataHolder {
        public String token;
        public long tokenExpiry;

        public DataHolder(String tokenHeader, long tokenTime) {
            this.token = tokenHeader;
            this.tokenExpiry = tokenTime;
        }
    }

    public String message;
    public boolean success;
    public DataHolder data;
}
