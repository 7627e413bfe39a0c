/*
 * Carries a changed date as the string passed to the constructor.
 */
package com.dornerio.caapp.events;

public class EventDateChanged {
    public EventDateChanged(String dateWeekMonthString) {
        this.dateWeekMonthString = dateWeekMonthString;
    }

    public String dateWeekMonthString;
}
