/*
 * Pairs a product id with its coupon cost, a boxed Integer that can be null.
 */
package com.dornerio.tbapp.models.coupon;

/** A product's cost under a coupon. */
public class CouponData {
    private String id;
    private Integer cost;

    public String getId() {
        return id;
    }

    public Integer getCost() {
        return cost;
    }
}
