/*
 * Converts the date texts of stored data: it parses days, formats and shifts months, and turns
 * period keys into a period's first and last day. Parsing always goes through parse, and month
 * arithmetic goes through a GregorianCalendar in Locale.US.
 */
package com.dornerio.caapp.utils;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.GregorianCalendar;
import java.util.Locale;

/**
 * Dates of the older version's data: days as "yyyy-MM-dd" (serves_on), months as "yyyy-MM", and
 * period keys "2017m05" (May 2017) and "2017m05w2" (its second week, days 8 to 14).
 */
public final class DateUtils {

    private static final String DAY = "yyyy-MM-dd";
    private static final String MONTH = "yyyy-MM";

    private DateUtils() {
    }

    /** The day, or null when the text is no "yyyy-MM-dd" date. */
    public static Date parseDate(String day) {
        return parse(day, DAY);
    }

    /** month is Calendar's, from 0. */
    public static String formatMonth(int month, int year) {
        // month + 1 turns Calendar's 0-based month into the text's, so month 11 gives "-12"; %04d
        // pads the year to four digits.
        return String.format(Locale.US, "%04d-%02d", year, month + 1);
    }

    public static String getBeginMonth(String month, int months) {
        return shiftMonth(month, -months);
    }

    public static String getEndMonth(String month, int months) {
        return shiftMonth(month, months);
    }

    /** The first day of a period key; type 1 is a week, 2 a month. */
    public static String getPeriodStart(String key, int type) {
        // Characters 0 to 3 are the year and 5 to 6 are the month, so the letter at 4 is dropped.
        // Any type other than 1 is taken as a month.
        String month = key.substring(0, 4) + "-" + key.substring(5, 7);
        // Only the week branch calls week, so month keys without a 'w' never reach parseInt. Week
        // 2 starts at 7 * 1 + 1 = 8.
        return month + "-" + (type == 1 ? String.format(Locale.US, "%02d", 7 * (week(key) - 1) + 1) : "01");
    }

    /** The last day of a period key; a month's fifth week ends with the month. */
    public static String getPeriodEnd(String key, int type) {
        String month = key.substring(0, 4) + "-" + key.substring(5, 7);
        Calendar cal = new GregorianCalendar(Locale.US);
        cal.setTime(parse(month, MONTH));
        int last = cal.getActualMaximum(Calendar.DAY_OF_MONTH);
        // For a February key in a non-leap year, week 5 gives min(35, 28), so it ends on the 28th.
        return month + "-" + String.format(Locale.US, "%02d", type == 1 ? Math.min(7 * week(key), last) : last);
    }

    /** A note's text as shown; null shows as nothing. */
    public static String formatText(String text) {
        return text == null ? "" : text.trim();
    }

    private static int week(String key) {
        return Integer.parseInt(key.substring(key.indexOf('w') + 1));
    }

    private static String shiftMonth(String month, int by) {
        Calendar cal = new GregorianCalendar(Locale.US);
        cal.setTime(parse(month, MONTH));
        // add carries across years, so shifting a January month by -1 gives December of the year
        // before.
        cal.add(Calendar.MONTH, by);
        return formatMonth(cal.get(Calendar.MONTH), cal.get(Calendar.YEAR));
    }

    private static Date parse(String text, String pattern) {
        if (text == null) {
            return null;
        }
        try {
            return new SimpleDateFormat(pattern, Locale.US).parse(text);
        } catch (ParseException e) {
            return null;
        }
    }
}
