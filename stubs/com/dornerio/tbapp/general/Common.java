package com.dornerio.tbapp.general;

import android.content.Context;
import android.widget.Toast;
import com.dornerio.tbapp.constants.Constants;
import java.util.Date;
import java.util.Map;

// TEMPORARY local stand-in until issue 6 lands Common; never committed.
public class Common {
    public static int daysUntil(Date date) {
        if (date == null) return 0;
        Date now = new Date();
        return (int) ((date.getTime() - now.getTime()) * 24 / (1000 * 60 * 60 * 24) + 1);
    }
    public static void showError(Context context, String message) { showToast(context, message); }
    public static void showMessage(Context context, String message) { showToast(context, message); }
    public static void showToast(Context context, String text) {
        if (context != null && text != null && !text.isEmpty()) Toast.makeText(context.getApplicationContext(), text, Toast.LENGTH_LONG).show();
    }
    public static String findKeyByValue(String value) {
        for (Map.Entry<String, String> entry : Constants.CourseId.courseNames.entrySet())
            if (entry.getValue().equalsIgnoreCase(value)) return entry.getKey();
        return null;
    }
}
