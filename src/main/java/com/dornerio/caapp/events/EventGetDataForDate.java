/*
 * Requests notes, questions or both for a date; the three constructors chain, each adding one
 * option to the one before.
 */
package com.dornerio.caapp.events;

import android.support.v4.widget.SwipeRefreshLayout;

import java.util.Date;

public class EventGetDataForDate {

    /**
     * forceNetworkCall stays false and refreshLayout stays null unless one of the longer
     * constructors sets them.
     */
    public boolean getNotes, getQuestions, forceNetworkCall;
    public SwipeRefreshLayout refreshLayout;
    public Date date;

    public EventGetDataForDate(Date date, boolean getNotes, boolean getQuestions) {
        this.getNotes = getNotes;
        this.getQuestions = getQuestions;
        this.date = date;
    }

    public EventGetDataForDate(Date date, boolean getNotes, boolean getQuestions, boolean forceNetworkCall) {
        this(date, getNotes, getQuestions);
        this.forceNetworkCall = forceNetworkCall;
    }

    public EventGetDataForDate(Date date, boolean getNotes, boolean getQuestions, boolean forceNetworkCall, SwipeRefreshLayout refreshLayout) {
        this(date, getNotes, getQuestions, forceNetworkCall);
        this.refreshLayout = refreshLayout;
    }
}
