/*
 * Java-style names for ViewUtils' theme lookups: one gives an attribute's resource id, the other
 * its colour value.
 */
package com.dornerio.tbapp.base.utils;

import android.content.Context;

/** Values of the current theme's attributes. */
public class ThemeUtils {

    public static int getAttrResId(Context context, int attr) {
        return ViewUtils.getThemeResource(context, attr);
    }

    public static int getAttrColor(Context context, int attr) {
        return ViewUtils.getThemeColor(context, attr);
    }
}
