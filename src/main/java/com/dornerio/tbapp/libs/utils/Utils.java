/*
 * Static shortcuts to ToastUtils: showMessage for plain messages, showError for errors; the
 * private constructor prevents instances.
 */
package com.dornerio.tbapp.libs.utils;

import android.content.Context;

import com.dornerio.tbapp.base.utils.ToastUtils;

public final class Utils {

    private Utils() {
    }

    public static void showMessage(Context context, String message) {
        ToastUtils.showToast(context, message);
    }

    public static void showError(Context context, String message) {
        ToastUtils.showError(context, message);
    }
}
