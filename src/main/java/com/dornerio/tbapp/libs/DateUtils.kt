package com.dornerio.tbapp.libs

import java.util.Date
import java.util.concurrent.TimeUnit

class DateUtils {
    companion object {
        /** The date that amount units after date. */
        fun addTime(date: Date, amount: Int, unit: TimeUnit): Date = Date(date.time + unit.toMillis(amount.toLong()))

        /** Whole days from since to date, negative when date is earlier. */
        fun daysBetween(date: Date, since: Date): Int = TimeUnit.MILLISECONDS.toDays(date.time - since.time).toInt()
    }
}
