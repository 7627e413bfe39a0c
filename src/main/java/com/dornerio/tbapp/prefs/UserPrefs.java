/*
 * Gives static access to the user's stored values in one private preferences file, read and
 * written through small helpers. Most setters apply each write at once. setOnboardingCompleted
 * instead goes into a shared batch editor that only saveChanges writes. Objects such as the
 * quizzes data and the current pass are kept as Gson JSON strings and parsed on each read. Missing
 * string keys read as null unless a getter names another default, and missing flags read as false.
 */
package com.dornerio.tbapp.prefs;

import android.content.Context;
import android.content.SharedPreferences;

import com.dornerio.caapp.TBApplication;
import com.dornerio.tbapp.libs.DateUtils2;
import com.dornerio.tbapp.models.dashboard.QuizzesData;
import com.dornerio.tbapp.models.misc.TargetInfo;
import com.dornerio.tbapp.models.students.StudentProfile;
import com.dornerio.tbapp.models.tbpass.CurrentPass;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.util.ArrayList;
import java.util.Collections;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;
import java.util.Locale;

/** The signed-in user's settings and state, kept in the app's shared preferences. */
public class UserPrefs {

    private static final String FILE = "user_prefs";
    /**
     * One instance is shared by every JSON read and write.
     */
    private static final Gson gson = new Gson();
    /**
     * The batch of writes from editor(); null when nothing is waiting, and only saveChanges
     * applies it.
     */
    private static SharedPreferences.Editor pending;

    private static SharedPreferences prefs() {
        // Looked up on each call through the application instance; the platform returns the same
        // preferences object for the same file name.
        return TBApplication.getInstance().getSharedPreferences(FILE, Context.MODE_PRIVATE);
    }

    private static String string(String key) {
        // Gives null for a key never stored, and the getters built on it pass that null on.
        return prefs().getString(key, null);
    }

    private static boolean flag(String key) {
        return prefs().getBoolean(key, false);
    }

    private static void put(String key, String value) {
        // apply updates the in-memory values at once and writes to disk in the background, so a
        // read that follows sees the new value.
        prefs().edit().putString(key, value).apply();
    }

    private static void put(String key, boolean value) {
        prefs().edit().putBoolean(key, value).apply();
    }

    public static String getUserId() {
        return string("user_id");
    }

    public static String getName() {
        return string("name");
    }

    public static String getEmail() {
        return string("email");
    }

    public static String getDateOfBirth() {
        return string("date_of_birth");
    }

    public static String getMobile() {
        return string("mobile");
    }

    public static boolean isMobileVerified() {
        return flag("mobile_verified");
    }

    public static String getCity() {
        return string("city");
    }

    public static String getGender() {
        return string("gender");
    }

    public static String getUserState() {
        return string("state");
    }

    /** Keeps the profile the server answered; fields it leaves out are cleared. */
    public static void saveProfile(StudentProfile profile) {
        // All eleven values go through one editor, so they land together in a single apply.
        prefs().edit().putString("user_id", profile.getId()).putString("name", profile.getName())
                .putString("email", profile.getEmail()).putString("date_of_birth", profile.getDob())
                .putString("mobile", profile.getMobile()).putBoolean("mobile_verified", profile.getMobileVerified())
                .putString("city", profile.getCity()).putString("gender", profile.getGender())
                .putString("state", profile.getState()).putString("user_type", profile.getUserType())
                .putBoolean("select_user", profile.getSelectUser()).apply();
    }

    public static String getUserType() {
        return string("user_type");
    }

    public static String getUserExams() {
        return string("user_exams");
    }

    public static String getCurrentCourseName() {
        return string("current_course_name");
    }

    public static String getSelectedExamId() {
        return string("selected_exam_id");
    }

    public static void setSelectedExamId(String examId) {
        put("selected_exam_id", examId);
    }

    public static String getSelectedTargetId() {
        return string("selected_target_id");
    }

    public static List<TargetInfo> getTargetInfoList() {
        String json = string("target_info_list");
        // The TypeToken keeps the element type, which a plain List class would lose, so Gson
        // builds TargetInfo objects. A key never stored gives null, not an empty list.
        return json == null ? null : gson.fromJson(json, new TypeToken<List<TargetInfo>>() {
        }.getType());
    }

    /** The same list as getTargetInfoList. */
    public static List<TargetInfo> getTargetInfos() {
        return getTargetInfoList();
    }

    public static QuizzesData getQuizzesData() {
        String json = string("quizzes_data");
        // Parsed anew on each call, so each caller gets its own object; null when nothing was ever
        // stored.
        return json == null ? null : gson.fromJson(json, QuizzesData.class);
    }

    public static void setQuizzesData(QuizzesData quizzesData) {
        // Stored as JSON and read back by getQuizzesData.
        put("quizzes_data", gson.toJson(quizzesData));
    }

    public static String getQuizBadgeDate() {
        return string("quiz_badge_date");
    }

    public static void setLiveCoachingAvailable(boolean available) {
        put("live_coaching_available", available);
    }

    public static boolean isHomeBannerScrollEnabled() {
        // Unlike the plain flags, this one defaults to true when never set.
        return prefs().getBoolean("home_banner_scroll", true);
    }

    public static boolean isPassActive() {
        return flag("pass_active");
    }

    public static void setPassActive(boolean active) {
        put("pass_active", active);
    }

    public static boolean isPassExpired() {
        return flag("pass_expired");
    }

    public static void setPassExpired(boolean expired) {
        put("pass_expired", expired);
    }

    public static boolean isPassUser() {
        // Same as isPassActive; the expired flag plays no part.
        return isPassActive();
    }

    public static boolean isSelectUser() {
        return flag("select_user");
    }

    public static void setCurrentPass(CurrentPass pass) {
        put("current_pass", gson.toJson(pass));
    }

    public static boolean isPassBannerDismissed() {
        return flag("pass_banner_dismissed");
    }

    /** True once after the pass has expired: the feedback is asked for a single time. */
    public static boolean shouldShowPassExpiryFeedback() {
        // Worked case: with the pass expired and the shown flag unset, the first call stores the
        // flag and returns true, and every later call returns false.
        if (!isPassExpired() || flag("pass_expiry_feedback_shown")) {
            return false;
        }
        put("pass_expiry_feedback_shown", true);
        return true;
    }

    public static void blockFeedbackPopup() {
        put("feedback_popup_blocked", true);
    }

    public static boolean isFeedbackPopupBlocked() {
        return flag("feedback_popup_blocked");
    }

    public static void setFeedbackShown() {
        put("feedback_shown", true);
    }

    public static void setReviewDone() {
        put("review_done", true);
    }

    /** The review prompt is offered until the user has gone through the review once. */
    public static boolean isReviewPromptEnabled() {
        // False only after setReviewDone, so a fresh install offers the prompt.
        return !flag("review_done");
    }

    /**
     * isInAppReviewPreferred reads this flag back.
     */
    public static void setReviewPending(boolean pending) {
        put("review_pending", pending);
    }

    /** A pending review (the user rated the app well) goes to the store's review, else to the feedback sheet. */
    public static boolean isInAppReviewPreferred() {
        return flag("review_pending");
    }

    public static void setLastUpdatePopupDate(String date) {
        put("last_update_popup_date", date);
    }

    /** The last update prompt's time, or null when none was shown or it cannot be read. */
    public static Date getLastUpdatePopupDate() {
        String date = string("last_update_popup_date");
        // A key never stored gives null without any parsing.
        return date == null ? null : DateUtils2.parseDate(date);
    }

    /** The key of the course the user has selected ("ssc" until one is chosen). */
    public static String getSelectedCourseKey() {
        return prefs().getString("selected_course_key", "ssc");
    }

    public static String getSelectedCourseId() {
        // Reads "" when no course id was set, unlike the string getters above, which give null.
        return prefs().getString("selected_course_id", "");
    }

    public static void setSelectedCourseId(String courseId) {
        prefs().edit().putString("selected_course_id", courseId).apply();
    }

    /** The ids of the courses the student follows, sorted. */
    public static ArrayList<String> getCourseIds() {
        // Copied into a new list, so the caller may change it. Sorting is by string, so "10" comes
        // before "9", and no stored set gives an empty list.
        ArrayList<String> ids = new ArrayList<>(prefs().getStringSet("course_ids", Collections.<String>emptySet()));
        Collections.sort(ids);
        return ids;
    }

    public static String getAuthToken() {
        return string("auth_token");
    }

    public static boolean isLoggedIn() {
        // TextUtils.isEmpty is true for both null and "", so only a non-empty token counts as
        // signed in.
        return !android.text.TextUtils.isEmpty(getAuthToken());
    }

    /** True while a signed-in user still has to choose the app's language. */
    public static boolean isLanguageSelectionPending() {
        // An absent key reads false, so the selection counts as done until true is stored.
        return flag("language_selection_pending");
    }

    public static boolean isLanguageSelected() {
        return !isLanguageSelectionPending();
    }

    public static void setLanguage(String language) {
        // One apply stores the language and clears the pending flag together.
        prefs().edit().putString("language", language).putBoolean("language_selection_pending", false).apply();
    }

    /** A deep link that came in before onboarding finished, to open once it has. */
    public static void setPendingDeepLink(String link) {
        put("pending_deep_link", link);
    }

    public static boolean isNotificationsEnabled() {
        // Notifications, sound and vibration each default to on when never set.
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
        return string("app_update_message");
    }

    /** Keeps now as the last update prompt's time (getLastUpdatePopupDate). */
    public static void markUpdatePromptShown() {
        // Locale.US keeps the digits and the pattern fixed whatever the device language, so the
        // stored text has the same shape on every device.
        setLastUpdatePopupDate(new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss", Locale.US).format(new Date()));
    }

    private static synchronized SharedPreferences.Editor editor() {
        // Created on first use and shared by every batched setter until saveChanges.
        if (pending == null) pending = prefs().edit();
        return pending;
    }

    /**
     * Applies the batch and drops it, so the next batched write starts a new editor; with nothing
     * waiting, it does nothing.
     */
    public static synchronized void saveChanges() {
        if (pending != null) {
            pending.apply();
            pending = null;
        }
    }

    public static void setOnboardingCompleted(boolean completed) {
        // Not stored until saveChanges runs, and not visible to reads before then.
        editor().putBoolean("onboarding_completed", completed);
    }

    public static String getMobileNumber() {
        // Same key as getMobile, but gives "" instead of null when absent.
        return prefs().getString("mobile", "");
    }

    /** The exam the student prepares for now. */
    public static String getCurrentExamKey() {
        return prefs().getString("current_exam_key", "");
    }

    /** The specific exam chosen under an exam. */
    public static void setSpecificExam(String examKey, String specificExam) {
        // The key joins a prefix and the exam key, so each exam keeps its own choice; a null exam
        // key becomes the text "null" in the key.
        put("specific_exam_" + examKey, specificExam);
    }

    /** The specific exam chosen under an exam, or "". */
    public static String getSpecificExam(String examKey) {
        return prefs().getString("specific_exam_" + examKey, "");
    }

    /** The language the student chose for the app (setLanguage), or "" when none was chosen. */
    public static String getLanguage() {
        return prefs().getString("language", "");
    }

    /** The language questions are shown in: the app's language, English unless another was chosen. */
    public static String getQuestionLanguage() {
        // This and getLanguage read the same "language" key and differ only in the default: with
        // nothing stored, getLanguage gives "" and this gives "English".
        return prefs().getString("language", "English");
    }

    /** When the current pass ends, or null without a pass or a readable expiry. */
    public static Date getPassExpiryDate() {
        String json = string("current_pass");
        // The pass stored by setCurrentPass is parsed again on each call.
        CurrentPass pass = json == null ? null : gson.fromJson(json, CurrentPass.class);
        return pass == null || pass.getExpiresOn() == null ? null : DateUtils2.parseDate(pass.getExpiresOn());
    }
}
