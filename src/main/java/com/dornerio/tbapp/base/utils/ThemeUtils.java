package com.dornerio.tbapp.base.utils;

import android.content.Context;
import android.util.TypedValue;

/** Values of the current theme's attributes. */
public class ThemeUtils {

    public static int getAttrResId(Context context, int attr) {
        TypedValue value = new TypedValue();
        context.getTheme().resolveAttribute(attr, value, true);
        return value.resourceId;
    }

    public static int getAttrColor(Context context, int attr) {
        TypedValue value = new TypedValue();
        context.getTheme().resolveAttribute(attr, value, true);
        return value.data;
    }
}
