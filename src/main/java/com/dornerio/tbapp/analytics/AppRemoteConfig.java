/*
 * Wraps one Firebase Remote Config instance in a lazily built singleton and exposes remote flags,
 * texts, numbers and JSON values through typed getters. Building the singleton applies settings
 * and the XML defaults, then starts a fetch; only a successful fetch activates new values, so
 * until then getters see defaults or values activated earlier. Plain getters pass a key straight
 * to getString, getLong or getBoolean. The JSON getters turn the string into model objects with
 * the JsonMapper from GsonHolder and return null, an empty list or a built-in object when the
 * string is empty. Callers can also read any key by name through getValue or getStringByKey.
 */
package com.dornerio.tbapp.analytics;

import com.google.android.gms.tasks.OnCompleteListener;
import com.google.android.gms.tasks.Task;
import com.google.firebase.crashlytics.FirebaseCrashlytics;
import com.google.firebase.remoteconfig.FirebaseRemoteConfig;
import com.google.gson.reflect.TypeToken;
import com.dornerio.tbapp.R;
import com.dornerio.tbapp.models.center.CentersConfiguration;
import com.dornerio.tbapp.models.courseSelling.remoteConfig.CourseSellingConfiguration;
import com.dornerio.tbapp.models.courseSelling.remoteConfig.PassProUIConfiguration;
import com.dornerio.tbapp.models.courseVideo.PIPConfiguration;
import com.dornerio.tbapp.models.courseVideo.reportVideo.firebaseOptions.ReportVideoOptions;
import com.dornerio.tbapp.models.customerGlu.CgCouponColors;
import com.dornerio.tbapp.models.customerGlu.ColorStates;
import com.dornerio.tbapp.models.customerGlu.DarkLightState;
import com.dornerio.tbapp.models.dashboard.firebaseComponentSequence.DashboardComponent;
import com.dornerio.tbapp.models.tb_super.payInEMI.PayInEMIComponentDetails;
import com.dornerio.tbapp.models.tests.superPitch.SuperUpgradePopupDataItem;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import json.JsonMapper;
import serialization.GsonHolder;
import settings.RemoteConfigSettings;

/**
 * Most getters read the remoteConfig field, but several JSON getters call
 * FirebaseRemoteConfig.getInstance() directly, so they read whatever the default instance holds no
 * matter what the field points to.
 */
public class AppRemoteConfig {

    /**
     * Volatile, so a thread that sees a non-null reference also sees a fully constructed object.
     * getInstance copies it into a local so the usual path reads the volatile field only once.
     */
    private static volatile AppRemoteConfig instance = null;

    // keys used for fetching values from firebase
    private static String updateFrequencySelectKey = "update_frequency_select";
    /**
     * These key fields are static but not final, so reassigning one would change which remote key
     * its getter reads for every caller. A getter uses the string value, not the field name, so
     * renaming a field is harmless but editing its value points the getter at a different remote
     * entry.
     */
    private static String updateFrequencyFreeKey = "update_frequency_free";
    private static String shouldShowDashboardAnnouncementKey = "should_show_dashboard_announcement";
    private static String shouldShowToolbarAnnouncementKey = "should_show_toolbar_announcement";
    private static String skillSuperGroupIdKey = "skill_super_group_id";
    private static String updateFrequencyPassKey = "update_frequency_pass";
    private static String showPypTagKey = "show_pyp_tag";
    private static String showNewPypStringKey = "show_new_pyp_string";
    private static String defaultVideoQualityKey = "default_video_quality";
    private static String shouldShowLiveTestQuizSharePopupKey = "should_show_live_test_quiz_share_popup";
    private static String allPreferredQuizLanguagesKey = "all_preferred_quiz_languages";
    private static String otpViaCallKey = "otp_via_call";
    private static String shouldShowStorylyKey = "should_show_storyly";
    /**
     * Public so other code can pass this key name to getValue or getStringByKey; the other public
     * key fields here serve the same use.
     */
    public static String mobileOtpTimerKey = "mobile_otp_timer";
    private static String shouldShowSelectStorylyKey ="should_show_select_storyly";
    public static String mobileOtpTriesKey = "mobile_otp_tries";
    private static String shouldShowSkillStorylyKey ="should_show_skill_storyly";
    public static String discussLoaderTextKey = "discuss_loader_text";
    private static String shouldShowOldQuizInterfaceKey = "should_show_old_quiz_interface";
    public static String includedTestsCountKey = "included_tests_count";
    private static String pipConfigurationKey = "pip_configuration";
    public static String includedCoursesCountKey = "included_courses_count";
    private static String shouldShowOldTestInterfaceKey = "should_show_old_test_interface";
    private static String reportQuestionIssuesListKey = "report_question_issues_list";
    public static String buyCourseOrEnrollNowKey = "buy_course_or_enroll_now";
    public static String testbookPassIncludedKey = "testbook_pass_included";
    private static String firebaseChatIssueTroubleshootingImageKey = "firebase_chat_issue_troubleshooting_image";
    public static String showInAppReviewKey = "show_in_app_review";
    private static String firebaseChatIssueTroubleshootingLinkKey = "firebase_chat_issue_troubleshooting_link";
    private static String mobileVerifiDialogWindowKey = "mobile_verifi_dialog_window";
    private static String simpleTitleTextKey = "simple_title_text";

    /**
     * An instance field and final, unlike the static keys around it; getOtpVerificationOn uses it
     * as its key.
     */
    public final String otpVerificationOn = "otp_verification_on";

    private static String shouldCallNavigationComponentApiKey = "should_call_navigation_component_api";
    private static String buyTbPassTextKey = "buy_tb_pass_text";
    private static String videoGoLiveTimeBeforeKey = "video_go_live_time_before";
    private static String showVideoLiveTagAfterKey = "show_video_live_tag_after";

    private static String showCurrentUsersCountKey = "show_current_users_count";
    private static String videoShowNextActivityBeforeKey = "video_show_next_activity_before";
    private static String videoGoLiveTimeForPollReminderKey = "video_go_live_time_for_poll_reminder";

    private static String livePollingIntervalKey = "live_polling_interval";

    private static String showPhoneStateReadPermissionKey = "show_phone_state_read_permission";

    private static String selectPageLongDurationKey = "select_page_long_duration";

    private static String showScholarshipTestKey = "show_scholarship_test";
    private static String showSelectStatsKey = "show_select_stats";
    private static String showLastSevenDaysSelectLeaderboardKey = "show_last_seven_days_select_leaderboard";
    private static String showSelectStatsWeeklyAverageKey = "show_select_stats_weekly_average";
    private static String selectStatsAccuracyMinQsCountKey = "select_stats_accuracy_min_qs_count";
    private static String scholarshipShareImageUrlKey = "scholarship_share_image_url";

    private static String testbookAppLogoKey = "testbook_app_logo";

    private static String showEnrollNowKey = "show_enroll_now";

    private static String showSelectTextKey = "show_select_text";

    private static String showFreeDemoBtnKey = "show_free_demo_btn";

    private static String enableImmediateUpdateKey = "enable_immediate_update";

    private static String minAppVersionForLiveClassKey = "min_app_version_for_live_class";

    private static String storylySuperCountForCollapsedStateKey = "storyly_super_count_for_collapsed_state";

    private static String superCoursePageVisitCounterKey = "super_course_page_visit_counter";

    private static String storylySuperCountForBottomStateKey = "storyly_super_count_for_bottom_state";

    private static String minAppVersionForClassFlexibleKey = "min_app_version_for_class_flexible";

    private static String storylyPostPurchaseTitleKey = "storyly_post_purchase_title";

    private static String storylyPrePurchaseTitleKey = "storyly_pre_purchase_title";

    private static String storylyOptionMenuTitleKey = "storyly_option_menu_title";

    private static String inAppUpdateTextKey = "in_app_update_text";

    /**
     * The private instance key fields from here down work like the static keys. Each holds the
     * exact remote key string its getter passes to the library.
     */
    private String showCodPass = "show_cod_pass";
    private String groupPassOn = "group_pass_on";
    private String codPassUrl = "cod_pass_url";

    private String appTourScreenCreateAccount = "app_tour_screen_create_account";
    private String appTourScreen1Title = "app_tour_screen_1_title";
    private String appTourScreen1Subtitle = "app_tour_screen_1_subtitle";
    private String appTourScreen2Title = "app_tour_screen_2_title";
    private String appTourScreen2Subtitle = "app_tour_screen_2_subtitle";
    private String appTourScreen3Title = "app_tour_screen_3_title";
    private String appTourScreen3Subtitle = "app_tour_screen_3_subtitle";
    private String appTourScreen4Title = "app_tour_screen_4_title";
    private String appTourScreen4Subtitle = "app_tour_screen_4_subtitle";
    private String appTourScreen5Title = "app_tour_screen_5_title";
    private String appTourScreen5Subtitle = "app_tour_screen_5_subtitle";
    private String appTourScreen6Title = "app_tour_screen_6_title";
    private String appTourScreen6Subtitle = "app_tour_screen_6_subtitle";

    private String codPassTitle = "cod_pass_title";
    private String codPassSubtitle = "cod_pass_subtitle";
    private String groupPassTitle = "group_pass_title";
    private String groupPassSubtitle = "group_pass_subtitle";

    private String popupTitle = "popup_title";
    private String popupSubtitle = "popup_subtitle";
    private String popupColor = "popup_color";
    private String textColor = "text_color";
    private String popupType = "popup_type";
    private String popupExtra = "popup_extra";
    private String caQuizzesId = "ca_quizzes_id";
    /**
     * Both report-video keys hold JSON that is parsed into ReportVideoOptions, one for the general
     * case and one for the masterclass variant.
     */
    private String reportVideoOptions = "report_video_options";
    private String reportVideoOptionsForMasterclass = "report_video_options_for_masterclass";
    private String reportVideoButtonFreezeTime = "report_video_button_freeze_time";
    private String videoProgressPresubmitDelay = "video_progress_presubmit_delay";
    private String shouldShowCourseNavInLesson = "should_show_course_nav_in_lesson";
    private String showNewOnboarding = "show_new_onboarding";
    private String showNewPdfViewer = "show_new_pdfviewer";
    private String dynamicCouponMoreOffersCta = "dynamic_coupon_more_offers_cta";
    private String dynamicCouponViewOffersCta = "dynamic_coupon_view_offers_cta";
    private String dynamicCouponText = "dynamic_coupon_text";

    /**
     * Public and mutable. Plain getters dereference it without a null check, so they need the
     * provider to have supplied an instance before the singleton was built.
     */
    public FirebaseRemoteConfig remoteConfig;

    /**
     * Private, so getInstance is the only way to build it, and it runs at most once, under the
     * class lock.
     */
    private AppRemoteConfig() {
        // Copies the reference once. If RemoteConfigProvider.remoteConfig changes later, this
        // singleton keeps the instance it saw here.
        remoteConfig = RemoteConfigProvider.remoteConfig;
        // make sure that this isn't null
        if (remoteConfig == null) return;

        // The builder gets no options before build().
        RemoteConfigSettings configSettings = new RemoteConfigSettings.Builder()
                .build();
        // Settings and defaults are registered before the first fetch, but neither returned task
        // is awaited, so the fetch below starts without waiting for them. The defaults from the
        // XML resource are what getters return for keys that have no activated value.
        remoteConfig.setConfigSettingsAsync(configSettings);
        remoteConfig.setDefaultsAsync(R.xml.remote_config_defaults);

        // The first getInstance call therefore also starts a network fetch. The values it brings
        // show up only after the listener in fetchConfig activates them.
        fetchConfig();
    }

    /**
     * Double-checked locking. The unsynchronized read serves every call after the first. The
     * second read inside the lock stops two threads that both saw null from each building an
     * instance.
     */
    public static AppRemoteConfig getInstance() {
        AppRemoteConfig res = instance;
        if (res == null) {
            synchronized (AppRemoteConfig.class) {
                res = instance;
                if (res == null) {
                    // The reference is assigned only after the constructor returns. Because
                    // instance is volatile, other threads never see a half-built object.
                    instance = res = new AppRemoteConfig();
                }
            }
        }
        return res;
    }

    /**
     * Inline literal keys like this one have no field. A misspelled literal reads the library's
     * empty string, or the XML default if one exists under that spelling, and no error is raised.
     */
    public String getFreePassBadgeTitle() {
        return remoteConfig.getString("free_pass_badge_title");
    }

    public String getReferralHowItWorks3() {
        return remoteConfig.getString("referral_howitworks3");
    }

    /**
     * getLong returns a primitive that is boxed here, so this Long is never null. An absent key
     * gives 0.
     */
    public Long getSuperCoursePageVisitCounter() {
        return remoteConfig.getLong(superCoursePageVisitCounterKey);
    }

    /**
     * Boxed from a primitive, so never null. It is false when neither the fetched values nor the
     * XML defaults contain the key.
     */
    public Boolean getShowSelectText() {
        return remoteConfig.getBoolean(showSelectTextKey);
    }

    public String getFreePassBadgeTitleOnMobileVerification() {
        return remoteConfig.getString("free_pass_badge_title_on_mobile_verification");
    }

    public String getReferralHowItWorks3Skill() {
        return remoteConfig.getString("referral_howitworks3_skill");
    }

    /**
     * A plain string with no URL or format check; an unset key comes back as an empty string.
     */
    public String getSuperDiscountComponentImage() {
        return remoteConfig.getString("super_discount_component_image");
    }

    public boolean getShowSelectStats() {
        return remoteConfig.getBoolean(showSelectStatsKey);
    }

    public String getFreePassCardButtonText() {
        return remoteConfig.getString("free_pass_card_button_text");
    }

    public String getReferralImageLink() {
        return remoteConfig.getString("referral_image_link");
    }

    public String getSuperDownloadBrochureString() {
        return remoteConfig.getString("super_download_brochure_string");
    }

    public boolean getShowSelectStatsWeeklyAverage() {
        return remoteConfig.getBoolean(showSelectStatsWeeklyAverageKey);
    }

    public String getFreePasCardSubtitle() {
        return remoteConfig.getString("free_pas_card_subtitle");
    }

    public String getReferralImageLinkSkill() {
        return remoteConfig.getString("referral_image_link_skill");
    }

    /**
     * Callers get 0 both for an explicit zero and for an absent key, so this getter cannot tell
     * the two apart.
     */
    public Long getSuperPopupShowCount() {
        return remoteConfig.getLong("super_popup_show_count");
    }

    public Boolean getShouldShowSelectStoryly() {
        return remoteConfig.getBoolean(shouldShowSelectStorylyKey);
    }

    public String getFreePasCardTitle() {
        return remoteConfig.getString("free_pas_card_title");
    }

    public String getReferralMessageShareText() {
        return remoteConfig.getString("referral_message_share_text");
    }

    /**
     * Reads the default instance, not the field. An empty string returns null, so callers must
     * handle null. The anonymous TypeToken subclass keeps the generic element type, which tells
     * the mapper to build SuperUpgradePopupDataItem elements. Nothing is caught, so anything
     * fromJson throws on a malformed value reaches the caller.
     */
    public ArrayList<SuperUpgradePopupDataItem> getUpgradeToSuperPopupHeadlineList(){
        String configString = FirebaseRemoteConfig.getInstance().getString("upgrade_to_super_popup_headline_text");
        JsonMapper gson = GsonHolder.INSTANCE.getJsonMapper();
        ArrayList<SuperUpgradePopupDataItem> superUpgradePopupHeadlineList = null;
        // The library returns an empty string for a key with no value and no default, so an unset
        // key takes the null path.
        if (!configString.isEmpty()) {
            java.lang.reflect.Type type = new TypeToken<ArrayList<SuperUpgradePopupDataItem>>() {}.getType();
            superUpgradePopupHeadlineList = gson.fromJson(configString, type);
            return superUpgradePopupHeadlineList;
        }
        return superUpgradePopupHeadlineList;
    }

    public Boolean getShouldShowSkillStoryly() {
        return remoteConfig.getBoolean(shouldShowSkillStorylyKey);
    }

    public String getFreePasCardTitleOnMobileVerification() {
        return remoteConfig.getString("free_pas_card_title_on_mobile_verification");
    }

    public String getReferralMessageShareTextSkill() {
        return remoteConfig.getString("referral_message_share_text_skill");
    }

    /**
     * Same steps as getUpgradeToSuperPopupHeadlineList but with a different key. Both return null
     * for an empty string.
     */
    public ArrayList<SuperUpgradePopupDataItem> getUpgradeToSuperPopupList(){
        String configString = FirebaseRemoteConfig.getInstance().getString("upgrade_to_super_popup_text");
        JsonMapper gson = GsonHolder.INSTANCE.getJsonMapper();
        ArrayList<SuperUpgradePopupDataItem> superUpgradePopupDataItemList = null;
        if (!configString.isEmpty()) {
            java.lang.reflect.Type type = new TypeToken<ArrayList<SuperUpgradePopupDataItem>>() {}.getType();
            superUpgradePopupDataItemList = gson.fromJson(configString, type);
            return superUpgradePopupDataItemList;
        }
        return superUpgradePopupDataItemList;
    }

    public Boolean getShouldShowStoryly() {
        return remoteConfig.getBoolean(shouldShowStorylyKey);
    }

    /**
     * A raw number with no range or unit check here, so zero or negative values pass straight
     * through to callers.
     */
    public Long getUpdateFrequencyFree() {
        return remoteConfig.getLong(updateFrequencyFreeKey);
    }

    /**
     * Returned as the raw string; any list structure inside it is parsed by the caller, not here.
     */
    public String getReportQuestionIssuesList() {
        return remoteConfig.getString(reportQuestionIssuesListKey);
    }

    /**
     * Read as a long, so the value must be stored remotely as an integer. An absent key gives 0.
     */
    public Long getTbWhatsappBusinessNumber() {
        return remoteConfig.getLong("tb_whatsapp_business_number");
    }

    public Long getGoalLandingV3SimilarGoalsLimit() {
        return remoteConfig.getLong("goal_landing_v3_similar_goals_limit");
    }

    /**
     * Named as a time but returned as a string, so the caller does any numeric parsing and must
     * cope with the empty string returned for an unset key.
     */
    public String getReportVideoButtonFreezeTime() {
        return remoteConfig.getString(reportVideoButtonFreezeTime);
    }

    public String getWhatsappTextTestRegister() {
        return remoteConfig.getString("whatsapp_text_test_register");
    }

    public Long getGoalSelectionRecommendedGoalsLimit() {
        return remoteConfig.getLong("goal_selection_recommended_goals_limit");
    }

    /**
     * The TypeToken here has no generic parameter, so it gives the same Type as
     * ReportVideoOptions.class. An empty string gives null, and parse errors are not caught.
     */
    public ReportVideoOptions getReportVideoOptions() {
        String configString = FirebaseRemoteConfig.getInstance().getString(reportVideoOptions);
        JsonMapper gson = GsonHolder.INSTANCE.getJsonMapper();
        ReportVideoOptions report = null;
        if (!configString.isEmpty()) {
            java.lang.reflect.Type type = new TypeToken<ReportVideoOptions>() {}.getType();
            report = gson.fromJson(configString, type);
            return report;
        }
        return report;
    }

    public String getWhatsappTextTestReportCard() {
        return remoteConfig.getString("whatsapp_text_test_report_card");
    }

    public String getInAppUpdateText(){
        // turns escaped "\n" sequences into real line breaks
        String value = remoteConfig.getString(inAppUpdateTextKey);
        // Example: a remote value with a backslash followed by n between Update and now becomes
        // two lines, Update and now. Text that already has real line breaks is unchanged.
        return value.replace("\\n", "\n");
    }

    /**
     * Parsed the same way as getReportVideoOptions but from the masterclass key. It is null when
     * that key is empty, whatever the general key holds.
     */
    public ReportVideoOptions getReportVideoOptionsForMasterclass() {
        String configString = FirebaseRemoteConfig.getInstance().getString(reportVideoOptionsForMasterclass);
        JsonMapper gson = GsonHolder.INSTANCE.getJsonMapper();
        ReportVideoOptions report = null;
        if (!configString.isEmpty()) {
            java.lang.reflect.Type type = new TypeToken<ReportVideoOptions>() {}.getType();
            report = gson.fromJson(configString, type);
            return report;
        }
        return report;
    }

    public String getTestbookAppLogo() {
        return remoteConfig.getString(testbookAppLogoKey);
    }

    /**
     * A string, not a number, so callers may show it as it is. It can be empty when unset.
     */
    public String getIncludedCoursesCount(){
        return remoteConfig.getString(includedCoursesCountKey);
    }

    public boolean getRequestACallbackEnabled () {
        return remoteConfig.getBoolean("request_a_callback_enabled");
    }

    public boolean getToggleAccountBlock () {
        return remoteConfig.getBoolean("toggle_account_block");
    }

    public String getIncludedTestsCount(){
        return remoteConfig.getString(includedTestsCountKey);
    }

    /**
     * The two resolution getters read separate long keys. Nothing here checks that the high value
     * exceeds the low one.
     */
    public Long getResolutionHigh() {
        return remoteConfig.getLong("resolution_high");
    }

    public String getUpiCollectPpIdValue(){
        String value = remoteConfig.getString("upi_collect_pp_id_value");
        // Only the empty string triggers the fixed fallback. A value of spaces alone is returned
        // unchanged.
        return !value.isEmpty() ? value : "particularUPI";
    }

    public Long getResolutionLow() {
        return remoteConfig.getLong("resolution_low");
    }

    /**
     * Like the other video timing getters below, it returns a raw long whose unit is decided by
     * the caller. An absent key gives 0.
     */
    public Long getVideoGoLiveTimeBefore() {
        return remoteConfig.getLong(videoGoLiveTimeBeforeKey);
    }

    public boolean getIntercomEnabled() {
        return remoteConfig.getBoolean("intercom_enabled");
    }

    public String getScholarshipShareImageUrl() {
        return remoteConfig.getString(scholarshipShareImageUrlKey);
    }

    public Long getVideoGoLiveTimeForPollReminder() {
        return remoteConfig.getLong(videoGoLiveTimeForPollReminderKey);
    }

    public String getJuspayClientId(){
        return remoteConfig.getString("juspay_client_id");
    }

    public Long getSelectPageLongDuration() {
        return remoteConfig.getLong(selectPageLongDurationKey);
    }

    public Long getShowVideoLiveTagAfter() {
        return remoteConfig.getLong(showVideoLiveTagAfterKey);
    }

    public String getJuspayMerchantId(){
        return remoteConfig.getString("juspay_merchant_id");
    }

    public Long getUpdateFrequencySelect() {
        return remoteConfig.getLong(updateFrequencySelectKey);
    }

    public String getVideoProgressPresubmitDelay() {
        return remoteConfig.getString(videoProgressPresubmitDelay);
    }

    public String getJuspayService(){
        String value = remoteConfig.getString("juspay_service");
        // Same empty-only fallback rule as getUpiCollectPpIdValue, with its own literal.
        return !value.isEmpty() ? value : "in.juspay.hyperapi";
    }

    public String getShareYourReferralCodeText(){
        return remoteConfig.getString("share_your_referral_code_text");
    }

    public Long getVideoShowNextActivityBefore() {
        return remoteConfig.getLong(videoShowNextActivityBeforeKey);
    }

    public String getFirebaseChatIssueTroubleshootingImage(){
        return remoteConfig.getString(firebaseChatIssueTroubleshootingImageKey);
    }

    public boolean getShouldNavigateCourseToSuperCourse () {
        return remoteConfig.getBoolean("should_navigate_course_to_super_course");
    }

    public String getSuperLandingGoalChangeTooltipText(){
        return remoteConfig.getString("super_landing_goal_change_tooltip_text");
    }

    public String getFirebaseChatIssueTroubleshootingLink(){
        return remoteConfig.getString(firebaseChatIssueTroubleshootingLinkKey);
    }

    public Boolean getShouldPostErrorEvents() {
        return remoteConfig.getBoolean("should_post_error_events");
    }

    public Boolean getSuperLandingShouldShowGoalChangeTooltip(){
        return remoteConfig.getBoolean("super_landing_should_show_goal_change_tooltip");
    }

    /**
     * The live poll times and the wait buffer below are returned as strings, so callers parse them
     * and must handle the empty string for an unset key.
     */
    public String getLivePollAnalysisTime(){
        return remoteConfig.getString("live_poll_analysis_time");
    }

    public boolean getShouldShowCourseNavInLesson(){
        return remoteConfig.getBoolean(shouldShowCourseNavInLesson);
    }

    public boolean getCustomerGluDeeplinkControl(){
        return remoteConfig.getBoolean("customerGlu_deeplink_control");
    }

    public String getLivePollCommentryTime(){
        return remoteConfig.getString("live_poll_commentry_time");
    }

    public Boolean getShouldShowHomeBannerCarousel() {
        return remoteConfig.getBoolean("should_show_home_banner_carousel");
    }

    public boolean getCustomerGluFabEntryControl(){
        return remoteConfig.getBoolean("customerGlu_fab_entry_control");
    }

    public String getWaitTimeBuffer(){
        return remoteConfig.getString("wait_time_buffer");
    }

    public boolean getShowTimetable(){
        return remoteConfig.getBoolean("show_timetable");
    }

    public Boolean getPassDynamicCouponEnable(){
        return remoteConfig.getBoolean("pass_dynamic_coupon_enable");
    }

    public Long getLivePollingInterval(){
        return remoteConfig.getLong(livePollingIntervalKey);
    }

    public boolean getShowTruecallerLogin() {
        return remoteConfig.getBoolean("show_truecaller_login");
    }

    public boolean getCustomerGluTbEmployeeTestingEnabled(){
        return remoteConfig.getBoolean("customerGlu_tb_employee_testing_enabled");
    }

    /**
     * The value is compared by callers against their own counter. An absent key gives 0, which
     * this getter does not treat specially.
     */
    public Long getLocationAskSessionNumber() {
        return remoteConfig.getLong("location_ask_session_number");
    }

    public Boolean getShowBrochureForm() {
        return remoteConfig.getBoolean("show_brochure_form");
    }

    public Long getPassProPypAccessLimit(){
        return remoteConfig.getLong("pass_pro_pyp_access_limit");
    }

    public String getManageCoursesSubtitle(){
        return remoteConfig.getString("manage_courses_subtitle");
    }

    public Boolean getShowCareerProgramBottomSheet(){
        return remoteConfig.getBoolean("show_career_program_bottom_sheet");
    }

    public Long getPassProPypAccessBottomsheetVisibilityLimit(){
        return remoteConfig.getLong("pass_pro_pyp_access_bottomsheet_visibility_limit");
    }

    public String getManageCoursesTitle(){
        return remoteConfig.getString("manage_courses_title");
    }

    public Boolean getShowCurrentUsersCount() {
        return remoteConfig.getBoolean(showCurrentUsersCountKey);
    }

    /**
     * One raw string. Any splitting into separate user types happens in the caller.
     */
    public String getProPypBottomsheetUserTypes(){
        return remoteConfig.getString("pro_pyp_bottomsheet_user_types");
    }

    public boolean getEnableDrmReprovisioningOnDrmError() {
        return remoteConfig.getBoolean("enable_drm_reprovisioning_on_drm_error");
    }

    public String getWhatsappTextMasterclass(){
        return remoteConfig.getString("whatsapp_text_masterclass");
    }

    public Boolean getShowCurriculumForm() {
        return remoteConfig.getBoolean("show_curriculum_form");
    }

    public Boolean getPassProPypAccessBottomsheetVisibility(){
        return remoteConfig.getBoolean("pass_pro_pyp_access_bottomsheet_visibility");
    }

    public Boolean getEnableImmediateUpdate() {
        return remoteConfig.getBoolean(enableImmediateUpdateKey);
    }

    /**
     * Minimum app versions are plain longs. The comparison with the running app's version is left
     * to the caller, and an absent key gives 0.
     */
    public Long getMinAppVersionForClassFlexible() {
        return remoteConfig.getLong(minAppVersionForClassFlexibleKey);
    }

    public Boolean getShowEnrollNowForm() {
        return remoteConfig.getBoolean("show_enroll_now_form");
    }

    public String getSelectStatsAccuracyMinQsCount() {
        return remoteConfig.getString(selectStatsAccuracyMinQsCountKey);
    }

    /**
     * Public, so callers can ask for a refresh at any time. Each call issues one fetch, activates
     * only if that fetch succeeds, and does nothing when the field is null.
     */
    public void fetchConfig() {

        // make sure that this isn't null
        if (remoteConfig == null) return;

        // The argument is the cache expiry in seconds. If the last successful fetch is younger
        // than that, the library returns cached values without contacting the server, so calling
        // this more often does not mean more requests.
        remoteConfig
                .fetch(3600) // fetch interval of 1 hour
                .addOnCompleteListener(new OnCompleteListener<Void>() {
                    @Override
                    public void onComplete(Task<Void> task) {
                        // Only a successful task is followed by remoteConfig.activate(). A failed task is
                        // dropped here with no logging and no retry.
                        if (task.isSuccessful()) {
                            // The task returned by activate is not observed. Getters keep
                            // returning the previous values until activation has applied the
                            // fetched ones.
                            remoteConfig.activate();
                        }
                    }
                });
    }

    public Long getMinAppVersionForLiveClass() {
        return remoteConfig.getLong(minAppVersionForLiveClassKey);
    }

    public Boolean getShowFreePassPromotionOnMobileVerification() {
        return remoteConfig.getBoolean("show_free_pass_promotion_on_mobile_verification");
    }

    public boolean getShouldCallNavigationComponentApi() {
        return remoteConfig.getBoolean(shouldCallNavigationComponentApiKey);
    }

    public String getAddCourseSelectionSubtitle() {
        return remoteConfig.getString("add_course_selection_subtitle");
    }

    /**
     * Returns a primitive long, unlike most getters here, which box the result.
     */
    public long getMobileVerifiDialogWindow(){
        return remoteConfig.getLong(mobileVerifiDialogWindowKey);
    }

    public boolean getShowInAppReview() {
        return remoteConfig.getBoolean(showInAppReviewKey);
    }

    public Boolean getShouldFireTestAnalysisEvents() {
        return remoteConfig.getBoolean("should_fire_test_analysis_events");
    }

    public String getAddCourseSelectionTitle() {
        return remoteConfig.getString("add_course_selection_title");
    }

    public String getMockTestsCount(){
        return remoteConfig.getString("mock_tests_count");
    }

    public boolean getShowNewPdfViewer() {
        return remoteConfig.getBoolean(showNewPdfViewer);
    }

    public Boolean getShouldShowLiveTestQuizSharePopup() {
        return remoteConfig.getBoolean(shouldShowLiveTestQuizSharePopupKey);
    }

    /**
     * Unlike the other JSON getters, this one starts from an empty list, so an unset key returns
     * an empty, non-null list. A non-empty value replaces it with whatever the mapper returns.
     */
    public ArrayList<String> getAllPreferredQuizLanguages(){
        String configString = FirebaseRemoteConfig.getInstance().getString(allPreferredQuizLanguagesKey);
        JsonMapper gson = GsonHolder.INSTANCE.getJsonMapper();
        ArrayList<String> preferredQuizLanguages = new ArrayList<>();
        if (!configString.isEmpty()) {
            java.lang.reflect.Type type = new TypeToken<ArrayList<String>>() {}.getType();
            preferredQuizLanguages = gson.fromJson(configString, type);
            return preferredQuizLanguages;
        }
        return preferredQuizLanguages;
    }

    /**
     * Reads the default instance directly. It is null when the key is empty, and parse errors
     * reach the caller.
     */
    public PIPConfiguration getPipConfiguration(){
        String configString = FirebaseRemoteConfig.getInstance().getString(pipConfigurationKey);
        JsonMapper gson = GsonHolder.INSTANCE.getJsonMapper();
        PIPConfiguration pipConfiguration = null;
        if (!configString.isEmpty()) {
            java.lang.reflect.Type type = new TypeToken<PIPConfiguration>() {
            }.getType();
            pipConfiguration = gson.fromJson(configString, type);
            return pipConfiguration;
        }
        return pipConfiguration;
    }

    public Long getShowQuizCardAfterXNumber() {
        return remoteConfig.getLong("show_quiz_card_after_x_number");
    }

    /**
     * Unlike most JSON getters here, this one catches any parsing exception, prints the stack
     * trace and returns null. Callers therefore see null both for an unset key and for a malformed
     * value.
     */
    public PassProUIConfiguration getPassProActivityUiType(){
        String passProActivityUiType = remoteConfig.getString("pass_pro_activity_ui_type");
        if (!passProActivityUiType.isEmpty()) {
            try {
                return GsonHolder.INSTANCE.getJsonMapper()
                        .fromJson(
                                passProActivityUiType,
                                new TypeToken<PassProUIConfiguration>() {}.getType()
                        );
            } catch (Exception e){
                e.printStackTrace();
                return null;
            }
        }
        return null;
    }

    /**
     * A raw long whose unit is set by the caller. An absent key gives 0, so a caller using it as a
     * size limit would receive zero.
     */
    public Long getAssignmentUploadFileSize(){
       return remoteConfig.getLong("assignment_upload_file_size");
    }

    public Long getPassPitchOnAnalysisXSeconds() {
        return remoteConfig.getLong("pass_pitch_on_analysis_x_seconds");
    }

    public String getGoalPagePassesPacksKey() {
        return remoteConfig.getString("goal_page_passes_packs_key");
    }

    public Boolean getShowQuizReattemptPitch() {
        return remoteConfig.getBoolean("show_quiz_reattempt_pitch");
    }

    public String getBuyCourseOrEnrollNow(){
        return remoteConfig.getString(buyCourseOrEnrollNowKey);
    }

    public Long getPassProIntroPopupScreenWiseShowCount(){
        return remoteConfig.getLong("pass_pro_intro_popup_screen_wise_show_count");
    }

    public Boolean getShowPhoneStateReadPermission() {
        return remoteConfig.getBoolean(showPhoneStateReadPermissionKey);
    }

    public boolean getShouldShowSuperCouponTimer() {
        return remoteConfig.getBoolean("should_show_super_coupon_timer");
    }

    public String getBuyTbPassText(){
        return remoteConfig.getString(buyTbPassTextKey);
    }

    public String getRatingDialogPassProCouponCode(){
        return remoteConfig.getString("rating_dialog_pass_pro_coupon_code");
    }

    /**
     * Despite the flag-like name, this returns the raw string, not a boolean.
     */
    public String getShowPostPaymentOnDashboard(){
        return remoteConfig.getString("show_post_payment_on_dashboard");
    }

    public boolean getShouldShowUpgradeToSuperPopup(){
        return remoteConfig.getBoolean("should_show_upgrade_to_super_popup");
    }

    public String getCaQuizzesId(){
        return remoteConfig.getString(caQuizzesId);
    }

    public String getPassRenewalAboutToExpireText(){
        return remoteConfig.getString("pass_renewal_about_to_expire_text");
    }

    public Boolean getShowSkillCourseForm(){
        return remoteConfig.getBoolean("show_skill_course_form");
    }

    /**
     * Reads any key that has no dedicated getter, such as those named by the public key fields. It
     * behaves exactly like getValue.
     */
    public String getStringByKey(String key) {
        return remoteConfig.getString(key);
    }

    /**
     * Reads the default instance. On an empty string it builds a new default object on every call
     * instead of returning null. A non-empty value is parsed without catching errors.
     */
    public CgCouponColors getCustomerGluCouponColors(){
        String configString = FirebaseRemoteConfig.getInstance().getString("customerGlu_coupon_colors");
        JsonMapper gson = GsonHolder.INSTANCE.getJsonMapper();
        if (!configString.isEmpty()) {

            java.lang.reflect.Type type = new TypeToken<CgCouponColors>() {
            }.getType();
            return gson.fromJson(configString, type);
        }
        // Built-in fallback made of two ColorStates, each with two DarkLightState entries. The
        // literal strings are passed through unchanged, and some hold two comma-separated values
        // while others hold one.
        return new CgCouponColors(
                new ColorStates(
                        new DarkLightState("#FFBE002D,#FF6B0000", "#FFBE002D,#FF6B0000"),
                        new DarkLightState("#88B30E1B,#88B30E1B", "#FFF04354,#FFF04354")
                ),
                new ColorStates(
                        new DarkLightState("#FFF04354", "#FFF9929C"),
                        new DarkLightState("#FFF9929C", "#FFF04354")
                )
        );
    }

    public String getPassRenewalExpiredText(){
        return remoteConfig.getString("pass_renewal_expired_text");
    }

    public Boolean getShowSkillGlobalForm(){
        return remoteConfig.getBoolean("show_skill_global_form");
    }

    public Boolean getShouldShowDashboardAnnouncement() {
        return remoteConfig.getBoolean(shouldShowDashboardAnnouncementKey);
    }

    public Long getChatStartBeforeTime(){
        return remoteConfig.getLong("chat_start_before_time");
    }

    public Long getUpdateFrequencyPass() {
        return remoteConfig.getLong(updateFrequencyPassKey);
    }

    public boolean getTestbookPassIncluded(){
        return remoteConfig.getBoolean(testbookPassIncludedKey);
    }

    public Boolean getShouldShowToolbarAnnouncement() {
        return remoteConfig.getBoolean(shouldShowToolbarAnnouncementKey);
    }

    /**
     * Reads the field, not the default instance. It returns null for an empty string and parses
     * without a try, so malformed JSON throws to the caller.
     */
    public CourseSellingConfiguration getCourseSellingConfiguration(){
        String config = remoteConfig.getString("course_selling_configuration");
        if (!config.isEmpty()) {
            return GsonHolder.INSTANCE.getJsonMapper()
                    .fromJson(config,
                            new TypeToken<CourseSellingConfiguration>() {}.getType()
                    );
        }
        return null;
    }

    /**
     * Parsed fresh on every call. An object a caller keeps does not reflect values activated after
     * it was built.
     */
    public PayInEMIComponentDetails getPayInEmiComponentDetails() {
        String config = remoteConfig.getString("pay_in_emi_component_details");
        JsonMapper gson = GsonHolder.INSTANCE.getJsonMapper();
        if (!config.isEmpty()) {

            java.lang.reflect.Type type = new TypeToken<PayInEMIComponentDetails>() {
            }.getType();
            return gson.fromJson(config, type);
        }
        return null;
    }

    public String getSimpleTitleText(){
        return remoteConfig.getString(simpleTitleTextKey);
    }

    public Boolean getShowEnrollNow(){
        return remoteConfig.getBoolean(showEnrollNowKey);
    }

    /**
     * Example: a value of a.com,b.com gives the list a.com and b.com. Spaces are not trimmed, so
     * a.com, b.com gives a second entry that starts with a space. An unset key gives the empty
     * string, which splits into a one-element list holding the empty string, not an empty list.
     * Trailing empty pieces are dropped by split.
     */
    public List<String> getCustomUrlWhitelistedDomains() {
        String csv = remoteConfig.getString("custom_url_whitelisted_domains");
        // Arrays.asList returns a fixed-size list backed by the array, so calling add or remove on
        // the result throws UnsupportedOperationException.
        return Arrays.asList(csv.split(","));
    }

    public String getPopupColor(){
        return remoteConfig.getString(popupColor);
    }

    /**
     * A raw limit from the remote value. An absent key gives 0, which this getter passes on
     * unchanged.
     */
    public Long getSkillAcademyLandingComponentBufferLimit(){
        return remoteConfig.getLong("skill_academy_landing_component_buffer_limit");
    }

    public Boolean getShowFreeDemoBtn(){
        return remoteConfig.getBoolean(showFreeDemoBtnKey);
    }

    public Long getDlcForYouMinimumEnrolledSeriesCount(){
        return remoteConfig.getLong("dlc_for_you_minimum_enrolled_series_count");
    }

    public String getPopupExtra(){
        return remoteConfig.getString(popupExtra);
    }

    /**
     * Reads the default instance and returns null when the key is empty. No exception handling, so
     * malformed JSON reaches the caller.
     */
    public CentersConfiguration getSkillCentersConfiguration() {
        String centersConfigurationString = FirebaseRemoteConfig.getInstance().getString("skill_centers_configuration");
        JsonMapper gson = GsonHolder.INSTANCE.getJsonMapper();
        CentersConfiguration centersConfiguration = null;
        if (!centersConfigurationString.isEmpty()) {
            java.lang.reflect.Type type = new TypeToken<CentersConfiguration>() {
            }.getType();
            centersConfiguration = gson.fromJson(centersConfigurationString, type);
            return centersConfiguration;
        }
        return null;
    }

    public Boolean getInviteShareMasterClass() {
        return remoteConfig.getBoolean("invite_share_master_class");
    }

    public Long getDlcInitialMySeriesOnCount(){
        return remoteConfig.getLong("dlc_initial_my_series_on_count");
    }

    public String getPopupSubtitle(){
        return remoteConfig.getString(popupSubtitle);
    }

    public String getSkillBottomCurtainCouponTitle() {
        return remoteConfig.getString("skill_bottom_curtain_coupon_title");
    }

    public boolean getShowLastSevenDaysSelectLeaderboard() {
        return remoteConfig.getBoolean(showLastSevenDaysSelectLeaderboardKey);
    }

    /**
     * The only JSON getter that reports a parse failure to Crashlytics and then falls back to a
     * built-in sequence. An empty value still returns null rather than that sequence.
     */
    public ArrayList<DashboardComponent> getDashboardComponentSequence() {
        String dashboardComponentSequenceString = FirebaseRemoteConfig.getInstance()
                .getString("dashboard_component_sequence");
        JsonMapper gson = GsonHolder.INSTANCE.getJsonMapper();
        ArrayList<DashboardComponent> dashboardComponentList = null;
        // The try covers only the first parse. An empty string skips it and leaves the list null.
        try {
            if (!dashboardComponentSequenceString.isEmpty()) {
                java.lang.reflect.Type type = new TypeToken<ArrayList<DashboardComponent>>() {
                }.getType();
                dashboardComponentList = gson.fromJson(dashboardComponentSequenceString, type);
                return dashboardComponentList;
            }
        } catch (Exception e) {
            // The recorded message joins the fixed text and the exception message with no
            // separator, and a null message appears as the word null.
            FirebaseCrashlytics.getInstance()
                    .recordException(new Exception("Dashboard component sequence json invalid exception thrown" + e.getMessage()));
            // Creates a DashboardComponent only to obtain its default sequence string, which is
            // then parsed into the same list type.
            DashboardComponent dashboardComponent = new DashboardComponent();
            dashboardComponentSequenceString = dashboardComponent.getDefaultSequence();
            // This parse sits outside the try, so if the default sequence fails to parse, the
            // exception propagates to the caller.
            dashboardComponentList = gson.fromJson(dashboardComponentSequenceString, new TypeToken<ArrayList<DashboardComponent>>() {
            }.getType());
        }
        return dashboardComponentList;
    }

    public String getTextColor(){
        return remoteConfig.getString(textColor);
    }

    public String getSkillSuperGroupId() {
        return remoteConfig.getString(skillSuperGroupIdKey);
    }

    /**
     * Uses the public final instance field as its key, not a static one.
     */
    public boolean getOtpVerificationOn() {
        return remoteConfig.getBoolean(otpVerificationOn);
    }

    public String getDefaultVideoQuality(){
        return remoteConfig.getString(defaultVideoQualityKey);
    }

    public String getPopupTitle(){
        return remoteConfig.getString(popupTitle);
    }

    /**
     * A raw limit. An absent key gives 0, and any comparison against it happens in the caller.
     */
    public Long getSkipOnboardingTargetLimit(){
        return remoteConfig.getLong("skip_onboarding_target_limit");
    }

    public Boolean getShowNewPypString() {
        return remoteConfig.getBoolean(showNewPypStringKey);
    }

    public String getDynamicCouponMoreOffersCta() {
        return remoteConfig.getString(dynamicCouponMoreOffersCta);
    }

    public String getPopupType(){
        return remoteConfig.getString(popupType);
    }

    public String getSmartbooksSellingUrl() {
        return remoteConfig.getString("smartbooks_selling_url");
    }

    public Boolean getShouldShowOldQuizInterface() {
        return remoteConfig.getBoolean(shouldShowOldQuizInterfaceKey);
    }

    public String getDynamicCouponText() {
        return remoteConfig.getString(dynamicCouponText);
    }

    public String getPostPaymentPassReferral(){
        return remoteConfig.getString("post_payment_pass_referral");
    }

    public Long getStorylySuperCountForBottomState() {
        return remoteConfig.getLong(storylySuperCountForBottomStateKey);
    }

    public Boolean getShouldShowOldTestInterface() {
        return remoteConfig.getBoolean(shouldShowOldTestInterfaceKey);
    }

    public String getDynamicCouponViewOffersCta() {
        return remoteConfig.getString(dynamicCouponViewOffersCta);
    }

    public String getPostPaymentPassScreenTitle(){
        return remoteConfig.getString("post_payment_pass_screen_title");
    }

    public Long getStorylySuperCountForCollapsedState() {
        return remoteConfig.getLong(storylySuperCountForCollapsedStateKey);
    }

    public Boolean getOtpViaCall() {
        return remoteConfig.getBoolean(otpViaCallKey);
    }

    public boolean getFacebookAnalyticsEnabled() {
        return remoteConfig.getBoolean("facebook_analytics_enabled");
    }

    public String getPostPaymentSelectReferral(){
        return remoteConfig.getString("post_payment_select_referral");
    }

    public String getStorylyOptionMenuTitle() {
        return remoteConfig.getString(storylyOptionMenuTitleKey);
    }

    public boolean getShowPassProPlansOnPassTab(){
        return remoteConfig.getBoolean("show_pass_pro_plans_on_pass_tab");
    }

    public String getFeedbackRate1(){
        return remoteConfig.getString("feedback_rate1");
    }

    public String getPostPaymentSelectScreenTitle(){
        return remoteConfig.getString("post_payment_select_screen_title");
    }

    public String getStorylyPostPurchaseTitle() {
        return remoteConfig.getString(storylyPostPurchaseTitleKey);
    }

    public Boolean getShowPypTag() {
        return remoteConfig.getBoolean(showPypTagKey);
    }

    public String getFeedbackRate2(){
        return remoteConfig.getString("feedback_rate2");
    }

    public String getReferralCouponExpiresText(){
        return remoteConfig.getString("referral_coupon_expires_text");
    }

    public String getStorylyPrePurchaseTitle() {
        return remoteConfig.getString(storylyPrePurchaseTitleKey);
    }

    public boolean getShowRatingDialogAfterPassProPurchase(){
        return remoteConfig.getBoolean("show_rating_dialog_after_pass_pro_purchase");
    }

    public String getFeedbackRate3(){
        return remoteConfig.getString("feedback_rate3");
    }

    public String getReferralHowItWorks1(){
        return remoteConfig.getString("referral_howitworks1");
    }

    /**
     * A count the caller compares against its own activity tally. This getter does no clamping and
     * returns 0 when the key is absent.
     */
    public Long getActivityCountForPassPopup(){
        return remoteConfig.getLong("activity_count_for_pass_popup");
    }

    public boolean getShowRequestCallbackOnGoalExit(){
        return remoteConfig.getBoolean("show_request_callback_on_goal_exit");
    }

    public String getFeedbackRate4(){
        return remoteConfig.getString("feedback_rate4");
    }

    public String getReferralHowItWorks2(){
        return remoteConfig.getString("referral_howitworks2");
    }

    /**
     * A raw long whose unit is set by whoever runs the timer. An absent key gives 0.
     */
    public Long getSuperCouponTimerTime() {
        return remoteConfig.getLong("super_coupon_timer_time");
    }

    public boolean getShowScholarshipTest() {
        return remoteConfig.getBoolean(showScholarshipTestKey);
    }


    /** The value of any key, as a string ("" when it is not configured). */
    public String getValue(String key) {
        // Same behaviour as getStringByKey. Numeric and JSON values come back as unparsed text, so
        // the caller converts them.
        return remoteConfig.getString(key);
    }
}
