/*
 * Gives screens one shared object for remote settings. Most methods pass straight through to the
 * AppRemoteConfig taken when the instance is built, while isQuizBadgeEnabled reads
 * FirebaseRemoteConfig directly. The instance is created lazily on the first getInstance call.
 */
package com.dornerio.tbapp.analytics;

import com.dornerio.tbapp.models.dashboard.firebaseComponentSequence.DashboardComponent;
import com.google.firebase.remoteconfig.FirebaseRemoteConfig;

import java.util.ArrayList;

/** The remote settings as the screens ask for them; each one is read through AppRemoteConfig. */
public class AnalyticsManager {

    private static AnalyticsManager instance;

    /**
     * Must stay declared before remoteConfig and config, because field initializers run in order
     * and both of them read it.
     */
    private final AppRemoteConfig appRemoteConfig = AppRemoteConfig.getInstance();

    public final FirebaseRemoteConfig remoteConfig = appRemoteConfig.remoteConfig;

    public final AppRemoteConfig config = appRemoteConfig;

    public static synchronized AnalyticsManager getInstance() {
        // synchronized keeps two threads from each building an instance on the first call.
        if (instance == null) instance = new AnalyticsManager();
        return instance;
    }

    public boolean isInAppReviewEnabled() {
        return appRemoteConfig.getShowInAppReview();
    }

    public String getUpdateDialogSubtitle() {
        return appRemoteConfig.getInAppUpdateText();
    }

    public boolean isImmediateUpdate() {
        return appRemoteConfig.getEnableImmediateUpdate();
    }

    public long getPassUserUpdateInterval() {
        return appRemoteConfig.getUpdateFrequencyPass();
    }

    public long getSelectUserUpdateInterval() {
        return appRemoteConfig.getUpdateFrequencySelect();
    }

    public long getUpdateInterval() {
        return appRemoteConfig.getUpdateFrequencyFree();
    }

    public ArrayList<DashboardComponent> getDashboardComponents() {
        return appRemoteConfig.getDashboardComponentSequence();
    }

    public Boolean isStorylyEnabled() {
        return appRemoteConfig.getShouldShowStoryly();
    }

    public String getReferralMessageTemplate() {
        return appRemoteConfig.getReferralMessageShareText();
    }

    /** Whether the quizzes' quick-access icon may carry its "new" badge. */
    public boolean isQuizBadgeEnabled() {
        // getBoolean gives false when the key has no default or fetched value.
        return remoteConfig.getBoolean("show_quiz_badge");
    }
}
