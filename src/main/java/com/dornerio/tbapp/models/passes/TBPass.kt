/*
 * A Parcelable pass model whose properties are public Java fields through @JvmField, so Java code
 * reads and writes them directly. setCouponCode gives Java callers a setter-style method for the
 * coupon code.
 */
package com.dornerio.tbapp.models.passes

import android.os.Parcelable
import kotlinx.parcelize.Parcelize

/** A pass on sale, as the server lists it; a coupon gives it a cost after discount. */
@Parcelize
class TBPass(
    @JvmField var _id: String? = null,
    @JvmField var title: String? = null,
    @JvmField var cost: Int? = null,
    @JvmField var couponApplied: Boolean? = false,
    @JvmField var couponCode: String? = null,
    @JvmField var costBeforeDiscount: Int? = null,
    @JvmField var costAfterDiscount: Int? = null,
) : Parcelable {
    fun setCouponCode(couponCode: String?) {
        this.couponCode = couponCode
    }
}
