package com.dornerio.tbapp.base.utils;

import android.content.Context;
import android.widget.Toast;

/** Short messages to the user. */
public final class ToastUtils {

    private ToastUtils() {
    }

    public static void showMessage(Context context, String message) {
        Toast.makeText(context, message, Toast.LENGTH_SHORT).show();
    }
}
