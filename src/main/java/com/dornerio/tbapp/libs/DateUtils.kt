/*
 * Converts between server date strings, Date objects and shown text, delegating comparisons and
 * most parsing to Common. parseDate reads "yyyy/MM/dd" strings itself and leaves others to
 * Common.parseDate. formatTime parses and formats in the device's time zone, so the clock time
 * stays as written. Shifts and day counts work on raw milliseconds, and daysBetween truncates
 * toward zero, so 36 hours count as 1 day.
 */
package com.dornerio.tbapp.libs

import com.dornerio.tbapp.general.Common
import java.text.ParseException
import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale
import java.util.concurrent.TimeUnit

/** Dates as the server writes them (ISO, UTC-less) and as the screens show them. */
class DateUtils {
    companion object {
        private const val SERVER_FORMAT = "yyyy-MM-dd'T'HH:mm:ss"

        /** Java callers reach the same functions as DateUtils.INSTANCE or DateUtils.Companion. */
        @JvmField
        val INSTANCE: Companion = this

        /** Positive when [first] is after [second], negative when before, 0 when equal. */
        fun compareDates(first: Date, second: Date): Int = Common.compareDates(first, second)

        /** A server time as "h:mm a", e.g. "5:30 PM". */
        @Throws(ParseException::class)
        fun formatTime(serverTime: String): String =
            SimpleDateFormat("h:mm a", Locale.US).format(SimpleDateFormat(SERVER_FORMAT, Locale.US).parse(serverTime)!!)

        /**
         * TimeUnit converts the amount to milliseconds first, e.g. 2 HOURS adds 7,200,000 ms.
         */
        fun addDuration(date: Date, duration: Long, unit: TimeUnit): Date = Date(date.time + unit.toMillis(duration))

        /** A server time (as Common.parseDate reads it), or null when there is none. */
        fun parseDate(date: String?): Date? =
            if (date != null && date.matches(Regex("\\d{4}/\\d{2}/\\d{2}"))) SimpleDateFormat("yyyy/MM/dd", Locale.US).parse(date)
            else Common.parseDate(date)

        /** The date that amount units after date. */
        fun addTime(date: Date, amount: Int, unit: TimeUnit): Date = addDuration(date, amount.toLong(), unit)

        /** Whole days from since to date, negative when date is earlier. */
        fun daysBetween(date: Date, since: Date): Int = TimeUnit.MILLISECONDS.toDays(date.time - since.time).toInt()
    }
}
