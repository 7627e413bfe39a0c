/*
 * Dims each given view to 0.4 alpha and back, once per name across app runs. The name is recorded
 * in a private preferences file before its animation starts.
 */
package com.dornerio.tbapp.ui;

import android.app.Activity;
import android.content.Context;
import android.content.SharedPreferences;
import android.view.View;

import java.util.ArrayList;

/** First-time hints: each named view is flashed once, the first time its screen shows it. */
public final class SpotlightHelper {

    private SpotlightHelper() {
    }

    /** views, delays (milliseconds) and names go together by index; a name is shown once ever. */
    public static void showSpotlight(Activity activity, ArrayList<View> views, ArrayList<Integer> delays, ArrayList<String> names) {
        SharedPreferences prefs = activity.getSharedPreferences("spotlight_prefs", Context.MODE_PRIVATE);
        for (int i = 0; i < views.size(); i++) {
            String name = names.get(i);
            View view = views.get(i);
            // A null view is skipped without marking its name, so it can still be flashed on a
            // later call; a marked name never flashes again.
            if (view == null || prefs.getBoolean(name, false)) continue;
            prefs.edit().putBoolean(name, true).apply();
            view.animate().alpha(0.4f).setStartDelay(delays.get(i)).setDuration(300)
                    .withEndAction(() -> view.animate().alpha(1f).setDuration(300));
        }
    }
}
