package com.dornerio.tbapp.libs;

import android.content.Intent;
import android.os.Bundle;
import android.os.Parcel;

public final class DateUtils2 {

    private DateUtils2() {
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
