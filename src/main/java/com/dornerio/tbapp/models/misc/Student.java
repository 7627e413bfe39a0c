/*
 * Derives a readable expiry date and the time left from a pass's expiry timestamp.
 */
package com.dornerio.tbapp.models.misc;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;
import java.util.concurrent.TimeUnit;

/** The student, as far as the pass screens read it. */
public class Student {

    /** The student's pass as the server reports it: its expiry time (epoch milliseconds). */
    public static class TBPassMeta {
        public long expiryTime;

        /**
         * English month names in any locale; the default time zone decides the day shown.
         */
        public String getExpiryDateReadable() {
            return new SimpleDateFormat("dd MMM yyyy", Locale.ENGLISH).format(new Date(expiryTime));
        }

        /**
         * Whole units are truncated and past expiry is clamped to 0, e.g. 36 hours left gives 1
         * day, and an expired pass gives 0.
         */
        public long getDaysLeft() {
            return Math.max(0, TimeUnit.MILLISECONDS.toDays(expiryTime - System.currentTimeMillis()));
        }

        public long getHoursLeft() {
            return Math.max(0, TimeUnit.MILLISECONDS.toHours(expiryTime - System.currentTimeMillis()));
        }
    }
}
