/*
 * Carries a single signal whose meaning is given entirely by one Type constant; it holds no other
 * data.
 */
package com.dornerio.caapp.events;

public class EventGeneral {

    public enum Type{
        QUESTION_ANSWERED, MOVED_TO_DATABASE, FORGOT_PASSWORD_SUCCESS, VERIFY_SIGN_UP, RESENT_OTP, EDIT_NUM, SHOW_EDIT_NUM, MOBILE_VERIFIED, FORGOT_PASSWORD, CHANGE_PASSWORD, UPDATE_FILTERS;
    }

    public EventGeneral(Type type) {
        this.type = type;
    }

    public Type type;
}
