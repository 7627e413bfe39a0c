/*
 * Formats and parses the card dates with a new SimpleDateFormat in Locale.US on each call, so no
 * formatter is shared between threads and digits stay ASCII. Dates built from numbers or strings
 * go through Calendar in the device's time zone.
 */
package com.dornerio.tbapp.ca_module.model

import java.text.SimpleDateFormat
import java.util.Calendar
import java.util.Date
import java.util.Locale

/** The dates of the cards: "yyyy-MM-dd" in requests and cards, "yyyy/MM/dd" in the header. */
object MyDateUtils {

    fun getDateFormatDash() = "yyyy-MM-dd"

    fun getDateFormatSlash() = "yyyy/MM/dd"

    private fun format(pattern: String, date: Date) = SimpleDateFormat(pattern, Locale.US).format(date)

    /**
     * Only year, month and day are set; month counts from 0 as Calendar does, so 0 is January.
     */
    private fun dateOf(year: Int, month: Int, day: Int): Date =
        Calendar.getInstance().apply { set(year, month, day) }.time

    fun getDateInUrlFormat(year: Int, month: Int, day: Int) = format(getDateFormatSlash(), dateOf(year, month, day))

    fun getDateInDashedFormat(year: Int, month: Int, day: Int) = format(getDateFormatDash(), dateOf(year, month, day))

    fun getCurrentDate() = format(getDateFormatSlash(), Date())

    /**
     * Strict parsing rejects out-of-range fields such as a month of 13, and text that does not
     * parse throws ParseException.
     */
    fun convertStringToDate(date: String, pattern: String): Date? =
        SimpleDateFormat(pattern, Locale.US).apply { isLenient = false }.parse(date)

    fun convertStringToCalendar(date: String, pattern: String): Calendar =
        Calendar.getInstance().apply { convertStringToDate(date, pattern)?.let { time = it } }

    /** The date in another pattern; the date as given when it does not parse. */
    fun dateFormatChange(date: String, from: String, to: String): String =
        try {
            format(to, SimpleDateFormat(from, Locale.US).parse(date)!!)
        } catch (e: Exception) {
            date
        }

    /** Whether both are the same day. */
    fun compareDate(first: Date, second: Date) = format(getDateFormatDash(), first) == format(getDateFormatDash(), second)

    fun javaToServerDate(date: Date) = format("yyyy-MM-dd'T'HH:mm:ss", date)

    /** The day before a server date, as a request date: the latest cards when a day has none yet. */
    fun getNextUrlDate(serverDate: String): String {
        // The time part after 'T' is dropped first; adding -1 to the day of year rolls back across
        // month and year ends.
        val calendar = convertStringToCalendar(serverDate.substringBefore('T'), getDateFormatDash())
        calendar.add(Calendar.DAY_OF_YEAR, -1)
        return format(getDateFormatDash(), calendar.time)
    }
}
