/*
 * Reports a failed API call: type holds one of the request codes below, not checked by the
 * constructor, and errMsg holds the error text.
 */
package com.dornerio.caapp.events;

public class EventApiFailed {
    public static final int GET_DATA = 1;
    public static final int GET_DAY_RESPONSE = 2;
    public static final int GET_DAYS_RESPONSE = 3;
    public static final int GET_PROFILE = 4;
    public static final int GET_BOOKMARKS = 5;

    public EventApiFailed(int type, String errMsg) {
        this.type = type;
        this.errMsg = errMsg;
    }
    public int type;
    public String errMsg;
}
