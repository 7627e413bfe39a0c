package com.dornerio.tbapp.libs;

import android.content.Intent;
import android.os.Bundle;
import android.os.Parcel;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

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
        Parcel parcel = Parcel.obtain();
        try {
            parcel.writeBundle(extras);
            return parcel.dataSize();
        } finally {
            parcel.recycle();
        }
    }
}
