/*
 * Holds a student result: a success flag, the Student payload and a message, all set by the
 * constructor.
 */
package com.dornerio.caapp.events;

import com.dornerio.caapp.model.Student;

public class EventGsonStudent {
    public boolean success;
    public Student data;
    public String message;

    public EventGsonStudent(boolean success, Student data, String message) {
        this.success = success;
        this.data = data;
        this.message = message;
    }
}
