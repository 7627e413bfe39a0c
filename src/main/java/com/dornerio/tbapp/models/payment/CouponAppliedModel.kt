package com.dornerio.tbapp.models.payment

/** A coupon that was applied: what it saves and what it is. */
data class CouponAppliedModel(val amount: Int = 0, val couponDetails: String = "")
