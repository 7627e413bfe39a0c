package com.dornerio.tbapp.prefs;

import android.content.Context;
import android.content.SharedPreferences;
import android.text.TextUtils;

import com.dornerio.caapp.TBApplication;

/** The signed-in user's settings and state, kept in the app's shared preferences. */
public final class UserPrefs {

    private UserPrefs() {
    }

    private static SharedPreferences prefs() {
        return TBApplication.getInstance().getSharedPreferences("user_prefs", Context.MODE_PRIVATE);
    }

    public static String getAuthToken() {
        return prefs().getString("auth_token", null);
    }

    public static boolean isLoggedIn() {
        return !TextUtils.isEmpty(prefs().getString("auth_token", null));
    }

    /** True while a signed-in user still has to choose the app's language. */
    public static boolean isLanguageSelectionPending() {
        return prefs().getBoolean("language_selection_pending", false);
    }

    public static void setLanguage(String language) {
        prefs().edit().putString("language", language).putBoolean("language_selection_pending", false).apply();
    }

    /** A deep link that came in before onboarding finished, to open once it has. */
    public static void setPendingDeepLink(String link) {
        prefs().edit().putString("pending_deep_link", link).apply();
    }

    public static boolean isNotificationsEnabled() {
        return prefs().getBoolean("notifications_enabled", true);
    }

    public static boolean isNotificationSoundEnabled() {
        return prefs().getBoolean("notification_sound_enabled", true);
    }

    public static boolean isNotificationVibrationEnabled() {
        return prefs().getBoolean("notification_vibration_enabled", true);
    }

    /** 0: no update to offer; below 0: the update is forced; above 0: it is optional. */
    public static int getAppUpdateStatus() {
        return prefs().getInt("app_update_status", 0);
    }

    public static String getAppUpdateMessage() {
        return prefs().getString("app_update_message", null);
    }

    public static void markUpdatePromptShown() {
        prefs().edit().putLong("update_prompt_shown_at", System.currentTimeMillis()).apply();
    }
}
