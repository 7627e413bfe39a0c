package com.dornerio.tbapp.libs;

import com.google.firebase.crashlytics.FirebaseCrashlytics;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;
import java.util.TimeZone;

public final class DateUtils2 {

    private DateUtils2() {
    }

    /** Seconds as "HH:mm:ss". */
    public static String formatDuration(long seconds) {
        long s = Math.max(0, seconds);
        return String.format(Locale.US, "%02d:%02d:%02d", s / 3600, s / 60 % 60, s % 60);
    }

    /** A server date, "yyyy-MM-dd'T'HH:mm:ss" in UTC, or null when it does not parse. */
    public static Date parseServerDate(String date) {
        if (date == null) return null;
        SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss", Locale.US);
        format.setTimeZone(TimeZone.getTimeZone("UTC"));
        try {
            return format.parse(date);
        } catch (ParseException e) {
            return null;
        }
    }

    /** Reports the exception as a non-fatal. */
    public static void logException(Exception e) {
        FirebaseCrashlytics.getInstance().recordException(e);
    }
}
