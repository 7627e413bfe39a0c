/*
 * Referral offer reply, Parcelable at every level so the whole tree can go into a Bundle. Each
 * nested class carries its own @Parcelize, and every field defaults to zero, false or null.
 */
package com.dornerio.tbapp.models.events

import android.os.Parcelable
import kotlinx.parcelize.Parcelize

/** The server's referral offer: who invited the student and the cashback either gets. */
@Parcelize
class EventGsonReferralsResponse(
    @JvmField var success: Boolean = false,
    @JvmField var data: Data? = null,
) : Parcelable {
    @Parcelize
    class Data(
        @JvmField var cashbackRefereeAmount: Int = 0,
        @JvmField var smallRefereeUrl: String? = null,
        @JvmField var referrer: Referrer? = null,
    ) : Parcelable

    @Parcelize
    class Referrer(@JvmField var name: String? = null, @JvmField var image: String? = null) : Parcelable
}
