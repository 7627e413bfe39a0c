/*
 * An immutable pair of type and message. The one-argument constructor leaves the message null, so
 * a receiver can get a null message.
 */
package com.dornerio.tbapp.android.payment.events;

/** What became of a coupon ("coupon_success", "coupon_failure", ...), with a message to show. */
public class CouponMessageEvent {
    public final String type;
    public final String message;

    public CouponMessageEvent(String type) {
        this(type, null);
    }

    public CouponMessageEvent(String type, String message) {
        this.type = type;
        this.message = message;
    }
}
