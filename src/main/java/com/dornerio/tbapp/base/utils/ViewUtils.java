package com.dornerio.tbapp.base.utils;

import android.view.View;

public final class ViewUtils {

    private static final long FADE_MILLIS = 200;

    private ViewUtils() {
    }

    public static void showWithFade(View view) {
        view.setAlpha(0f);
        view.setVisibility(View.VISIBLE);
        view.animate().alpha(1f).setDuration(FADE_MILLIS).setListener(null);
    }

    public static void hideWithFade(View view) {
        view.animate().alpha(0f).setDuration(FADE_MILLIS).withEndAction(() -> view.setVisibility(View.GONE));
    }
}
