/*
 * Reads a coupon reply through getters only; the per-product costs sit two levels down, at
 * getCouponCodeDetails().getCouponData(). Nothing here fills the fields, so each level reads null
 * until parsed in.
 */
package com.dornerio.tbapp.models.coupon;

import java.util.List;

/** The server's answer to a coupon code: the products it applies to and their new costs. */
public class CouponCodeResponse {
    private boolean success;
    private String message;
    private String couponCode;
    private Details couponCodeDetails;

    public boolean getSuccess() {
        return success;
    }

    public String getMessage() {
        return message;
    }

    public String getCouponCode() {
        return couponCode;
    }

    public Details getCouponCodeDetails() {
        return couponCodeDetails;
    }

    /**
     * Only a wrapper level; its list is null when not filled.
     */
    public static class Details {
        private List<CouponData> couponData;

        public List<CouponData> getCouponData() {
            return couponData;
        }
    }
}
