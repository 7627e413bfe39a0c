package com.dornerio.tbapp.libs

import com.dornerio.tbapp.general.Common
import java.util.Date

/** Dates as the server writes them. */
object DateUtils {

    /** A server time (ISO-8601, as Common.parseDate reads it), or null when there is none. */
    fun parseDate(date: String?): Date? = Common.parseDate(date)
}
