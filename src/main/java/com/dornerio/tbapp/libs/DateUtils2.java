/*
 * Static helpers for dates, durations, the size of intent extras, server URLs and crash reporting;
 * none keeps state, and each call builds its own SimpleDateFormat.
 */
package com.dornerio.tbapp.libs;

import android.content.Intent;
import android.os.Bundle;
import android.os.Parcel;

import com.google.firebase.crashlytics.FirebaseCrashlytics;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;
import java.util.TimeZone;
import java.text.ParseException;
import java.util.concurrent.TimeUnit;

/** Date helpers shared by the screens. */
public class DateUtils2 {

    /** "14 Dec 2026, 05:30 PM"; empty for no date. */
    public static String formatDate(Date date) {
        return date == null ? "" : new SimpleDateFormat("dd MMM yyyy, hh:mm a", Locale.US).format(date);
    }

    /** Bytes that the intent's extras take when parcelled. */
    public static int getExtrasSize(Intent intent) {
        Bundle extras = intent.getExtras();
        if (extras == null) return 0;
        // A pooled Parcel measures the bundle as writeBundle writes it, and the finally block
        // recycles it even if writing throws.
        Parcel parcel = Parcel.obtain();
        try {
            parcel.writeBundle(extras);
            return parcel.dataSize();
        } finally {
            parcel.recycle();
        }
    }
    /** A server date ("yyyy-MM-dd'T'HH:mm:ss"), or null when it cannot be read. */
    public static Date parseDate(String date) {
        try {
            // Read in the device's time zone, whereas parseServerDate reads the same pattern as
            // UTC, so one string can give instants hours apart.
            return new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss", Locale.US).parse(date);
        } catch (ParseException e) {
            return null;
        }
    }

    /** Whole days from the earlier of the two dates to the later. */
    public static int getDaysBetween(Date first, Date second) {
        // abs makes the order of the arguments irrelevant, and toDays truncates, so 47 hours give
        // 1.
        return (int) TimeUnit.MILLISECONDS.toDays(Math.abs(first.getTime() - second.getTime()));
    }

    /** Seconds as "HH:mm:ss". */
    public static String formatDuration(long seconds) {
        // Negative input shows as "00:00:00"; hours do not wrap, so 3725 gives "01:02:05" and
        // 90000 gives "25:00:00".
        long s = Math.max(0, seconds);
        return String.format(Locale.US, "%02d:%02d:%02d", s / 3600, s / 60 % 60, s % 60);
    }

    /** A server date, "yyyy-MM-dd'T'HH:mm:ss" in UTC, or null when there is none or it does not parse. */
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

    /** A server path ("/img/a.png") as a full address on the server; a full address stays. */
    public static String getFullUrl(String url) {
        if (url == null || url.isEmpty() || url.startsWith("http")) return url;
        // One leading slash is dropped before the path is appended to the base URL, e.g.
        // "/img/a.png" appends "img/a.png"; null and empty come back unchanged.
        return com.dornerio.tbapp.network.NetworkUtils.getBaseUrl() + (url.startsWith("/") ? url.substring(1) : url);
    }

    /** Reports the exception as a non-fatal. */
    public static void logException(Exception e) {
        FirebaseCrashlytics.getInstance().recordException(e);
    }
}
