package com.dornerio.tbapp.analytics;

import com.dornerio.caapp.TBApplication;
import com.dornerio.tbapp.R;

/** The app's configurable texts and switches. */
public class AnalyticsManager {

    private static final AnalyticsManager instance = new AnalyticsManager();

    public static AnalyticsManager getInstance() {
        return instance;
    }

    /** The invitation text, with {referral_code_caps} where the user's code goes. */
    public String getReferralMessageTemplate() {
        return TBApplication.getInstance().getString(R.string.referral_message_template);
    }
}
