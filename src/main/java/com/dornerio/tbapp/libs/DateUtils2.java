package com.dornerio.tbapp.libs;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

/** Date helpers shared by the screens. */
public class DateUtils2 {

    /** "14 Dec 2026, 05:30 PM"; empty for no date. */
    public static String formatDate(Date date) {
        return date == null ? "" : new SimpleDateFormat("dd MMM yyyy, hh:mm a", Locale.US).format(date);
    }
}
