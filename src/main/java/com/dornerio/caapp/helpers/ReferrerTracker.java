/*
 * Writes the referrer and its affiliate id to the Referrer preferences in one edit. apply returns
 * at once, and each call replaces the earlier pair.
 */
package com.dornerio.caapp.helpers;

import android.content.Context;

/** Keeps the install referrer and the affiliate id it carried, in the "Referrer" prefs. */
public class ReferrerTracker {

    public void trackReferrer(Context context, String tapfiliateId, String referrer) {
        context.getSharedPreferences("Referrer", Context.MODE_PRIVATE).edit()
                .putString("tapfiliate_id", tapfiliateId)
                .putString("referrer", referrer)
                .apply();
    }
}
