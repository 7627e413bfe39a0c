/*
 * One enum value names which data-less outcome happened; type is final, so it is fixed when
 * posted.
 */
package com.dornerio.tbapp.models.events;

/** A server call's outcome that carries no data. */
public class EventSuccess {

    public enum TYPE {
        TEST_RESUME_SUCCESS,
        TEST_RESUME_ERROR,
        CANNOT_SUBMIT_TEST
    }

    public final TYPE type;

    public EventSuccess(TYPE type) {
        this.type = type;
    }
}
