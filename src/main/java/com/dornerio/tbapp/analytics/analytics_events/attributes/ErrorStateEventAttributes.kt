/*
 * Plain holders for an error-state event. Code here fills only appVersion, and only when
 * setConstantAttributes runs.
 */
package com.dornerio.tbapp.analytics.analytics_events.attributes

import android.content.Context

/** Attributes of the error-state event: where a server error was shown and what it was. */
class ErrorStateEventAttributes {
    var screen: String = ""
    var errorMsg: String = ""
    var fileLineNo: String = ""
    var errorCode: Int = 0
    var api: String = ""
    var appVersion: String = ""

    /** The attributes that are the same for every event of this app install. */
    fun setConstantAttributes(context: Context) {
        // runCatching turns a failed package lookup into null, and orEmpty turns null into "".
        appVersion = runCatching {
            context.packageManager.getPackageInfo(context.packageName, 0).versionName
        }.getOrNull().orEmpty()
    }
}
