/*
 * Shows a long Toast with the given message, falling back to the something_went_wrong string when
 * the message is null or empty; the private constructor keeps the class static-only.
 */
package com.dornerio.tbapp.libs.utils;

import android.content.Context;
import android.text.TextUtils;
import android.widget.Toast;

import com.dornerio.tbapp.R;

public final class ErrorUtils {

    private ErrorUtils() {
    }

    /** Shows the server's message, or a generic one when it sent none. */
    public static void showErrorMessage(Context context, String message) {
        Toast.makeText(context, TextUtils.isEmpty(message) ? context.getString(R.string.something_went_wrong) : message,
                Toast.LENGTH_LONG).show();
    }
}
