/*
 * A plain holder for an order's id, the pass it buys and its amount.
 */
package com.dornerio.tbapp.models.passes;

/** The order the server creates for a pass purchase, to be paid in the payment step. */
public class PassOrder {
    public String orderId;
    public String passId;
    public int amount;
}
