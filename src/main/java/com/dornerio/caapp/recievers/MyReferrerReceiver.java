/*
 * Receives the install-referrer broadcast, takes the value of the tapfiliate_id parameter from the
 * URL-decoded referrer string, and passes it with the raw referrer to ReferrerTracker. Any
 * exception in the process is logged to Crashlytics instead of being thrown.
 */
package com.dornerio.caapp.recievers;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;

import com.crashlytics.android.Crashlytics;
import com.dornerio.caapp.helpers.ReferrerTracker;

import java.io.UnsupportedEncodingException;
import java.net.URLDecoder;

public class MyReferrerReceiver extends BroadcastReceiver {

    final private String tapfiliateKey = "tapfiliate_id";

    final private String testbookKey = "testbook_id";

    @Override
    public void onReceive(Context context, Intent intent) {
        processReferrer(context,intent);
    }

    private void processReferrer(Context context, Intent intent) {
        try {
            if (intent != null && intent.getAction().equals("com.android.vending.INSTALL_REFERRER")) {

                String referrer = intent.getStringExtra("referrer");

                String tapfiliateId = "";

                if (!TextUtils.isEmpty(referrer)) {

                    String referrerUrl;
                    try {
                        // If decoding fails, the method returns without calling the tracker at
                        // all.
                        referrerUrl = URLDecoder.decode(referrer, "UTF-8");
                    } catch (UnsupportedEncodingException ue) {
                        Crashlytics.logException(ue);
                        return;
                    }

                    // Parameters are split on "&" and then "="; only the part after the first "="
                    // is kept, so "tapfiliate_id=42=x&utm=y" yields "42". If the key repeats, the
                    // last occurrence wins.
                    for (String parameter : referrerUrl.split("&")) {
                        String[] pair = parameter.split("=");
                        if (pair.length >= 2) {
                            if (testbookKey.compareTo(pair[0]) != 0 && tapfiliateKey.compareTo(pair[0]) == 0) {
                                tapfiliateId = pair[1];
                            }
                        }
                    }
                }

                // The tracker runs even for an empty or missing referrer, with tapfiliateId left
                // as "". It gets the original undecoded referrer.
                ReferrerTracker referrerTracker = new ReferrerTracker();
                referrerTracker.trackReferrer(context, tapfiliateId, referrer);
            }
        } catch (Exception e) {
            Crashlytics.logException(e);
        }
    }
}
