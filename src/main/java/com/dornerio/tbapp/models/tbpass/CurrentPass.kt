package com.dornerio.tbapp.models.tbpass

import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale

/** A pass the user bought, valid from its start till its expiry (ISO dates). */
class CurrentPass(var id: String? = null, var title: String? = null, var startsOn: String? = null, var expiresOn: String? = null) {

    /** True while now lies before the expiry date. */
    fun isUnderValidity(): Boolean {
        val expiry = expiresOn ?: return false
        return try {
            SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss", Locale.US).parse(expiry)!!.after(Date())
        } catch (e: java.text.ParseException) {
            false
        }
    }
}
