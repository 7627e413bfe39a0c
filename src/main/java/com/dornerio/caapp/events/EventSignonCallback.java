package com.dornerio.caapp.events;

public class EventSignonCallback {
    public EventSignonCallback(boolean b, String msg, DataHolder1 dh1) {
        success = b;
        message = msg;
        data = dh1;
    }

    /**
     * Replaces data with a new holder; any earlier holder, including the constructor's, is
     * dropped.
     */
    public void setToken(String tokenHeader, long tokenTime) {
        data = new DataHolder1(tokenHeader, tokenTime);
    }

    public static class DataHolder1 {
        public String token;
        public long tokenExpiry;

        public DataHolder1(String tokenHeader, long tokenTime) {
            this.token = tokenHeader;
            this.tokenExpiry = tokenTime;
        }
    }

    public String message;
    public boolean success;
    public DataHolder1 data;
}
