/*
 * Holds a coupon check's outcome in final fields that the constructor sets once and the getters
 * read back.
 */
package com.dornerio.tbapp.android.coupon.events;

import com.dornerio.tbapp.models.coupon.CouponCodeResponse;

/** A coupon was checked: "coupon_applied" with the server's response, or "coupon_failed" with the error. */
public class CouponEvent {
    /**
     * The type string tells a reader which of response and error to use; the constructor does not
     * check that they match.
     */
    private final String type;
    private final CouponCodeResponse response;
    private final Exception error;

    public CouponEvent(String type, CouponCodeResponse response, Exception error) {
        this.type = type;
        this.response = response;
        this.error = error;
    }

    public String getType() {
        return type;
    }

    public CouponCodeResponse getResponse() {
        return response;
    }

    public Exception getError() {
        return error;
    }
}
