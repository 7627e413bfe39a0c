/*
 * Every method shows a toast only when it gets a context. showShortToast and showMessage are plain
 * aliases of showToast, while showError keeps its message up longer.
 */
package com.dornerio.tbapp.base.utils;

import android.content.Context;
import android.widget.Toast;

/** Short messages to the user. A null context (a screen already gone) shows nothing. */
public final class ToastUtils {

    private ToastUtils() {
    }

    public static void showToast(Context context, String message) {
        if (context != null) Toast.makeText(context, message, Toast.LENGTH_SHORT).show();
    }

    public static void showShortToast(Context context, String message) {
        showToast(context, message);
    }

    public static void showMessage(Context context, String message) {
        showToast(context, message);
    }

    public static void showError(Context context, String message) {
        if (context != null) Toast.makeText(context, message, Toast.LENGTH_LONG).show();
    }
}
