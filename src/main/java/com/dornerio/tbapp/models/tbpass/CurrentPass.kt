/*
 * A bought pass with its dates kept as strings; isUnderValidity compares the parsed expiry with
 * the current time.
 */
package com.dornerio.tbapp.models.tbpass

import com.dornerio.tbapp.libs.DateUtils2
import java.util.Date

/** A pass the user bought, valid from its start till its expiry (ISO dates). */
class CurrentPass(var id: String? = null, var title: String? = null, var startsOn: String? = null, var expiresOn: String? = null) {

    /** True while now lies before the expiry date. */
    fun isUnderValidity(): Boolean {
        // A missing expiry, or one that DateUtils2.parseDate returns null for, counts as not
        // valid.
        val expiry = expiresOn ?: return false
        return DateUtils2.parseDate(expiry)?.after(Date()) ?: false
    }
}
