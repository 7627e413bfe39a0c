/*
 * Reads and writes small pieces of screen state in one private preferences file, which is fetched
 * through the application instance on every call. Writes use apply: later reads in this process
 * see the change at once, while the disk write happens in the background. Objects are stored as
 * JSON text through a new Gson each time. The user id is the one value read from UserPrefs rather
 * than from this file.
 */
package prefs

import android.content.Context
import android.content.SharedPreferences
import com.dornerio.caapp.TBApplication
import com.dornerio.tbapp.models.bundles.activities.DoubtGoalBundle
import com.dornerio.tbapp.prefs.UserPrefs
import com.google.gson.Gson

/** Screen state kept in the app's shared preferences (the signed-in user's file). */
object ScreenUtils {

    /**
     * Depends on the application instance existing. The platform caches the preferences object per
     * file name, so fetching it on every call does not reload the file.
     */
    private fun prefs(): SharedPreferences =
        TBApplication.getInstance().getSharedPreferences("user_prefs", Context.MODE_PRIVATE)

    /** The signed-in user's id, "" when signed out. */
    fun getUserId(): String = UserPrefs.getUserId() ?: ""

    /** Whether the user has just answered a doubt from a test analysis, to thank them once. */
    fun getIsDoubtAnsweredFromAnalysis(): Boolean = prefs().getBoolean("doubt_answered_from_analysis", false)

    /**
     * The doubt id is stored under its own key beside the flag, and both go in one apply.
     */
    fun setDoubtAnsweredFromAnalysis(answered: Boolean, doubtId: String) {
        prefs().edit().putBoolean("doubt_answered_from_analysis", answered)
            .putString("doubt_answered_from_analysis_id", doubtId).apply()
    }

    /** The goal whose doubts the user follows; null clears it. */
    fun setDoubtGoalData(bundle: DoubtGoalBundle?) {
        // A null bundle puts a null string, which the preferences editor treats as removing the
        // key.
        prefs().edit().putString("doubt_goal", bundle?.let { Gson().toJson(it) }).apply()
    }

    /** The date (yyyy-MM-dd) of the latest cards reported as read, "" before any. */
    fun getWebEventSentDate(): String = prefs().getString("web_event_sent_date", "") ?: ""

    fun setWebEventSentDate(date: String) = prefs().edit().putString("web_event_sent_date", date).apply()

    /** The language the user chose for the cards, null before any choice. */
    fun getSavedLanguage(): String? = prefs().getString("ca_saved_language", null)

    fun setSavedLanguage(language: String) = prefs().edit().putString("ca_saved_language", language).apply()

    /** The app's language, English unless set. */
    fun getLanguage(): String = prefs().getString("app_language", "en") ?: "en"

    fun setAppLanguage(language: String) = prefs().edit().putString("app_language", language).apply()

    /** The bottom tabs the server configured (JSON list), null when none. */
    fun getUiComponents(): List<com.dornerio.tbapp.models.misc.UIComponent>? =
        prefs().getString("ui_components", null)?.let {
            // The stored text must be a JSON array of components. Text that is not valid JSON for
            // that array makes Gson throw here.
            Gson().fromJson(it, Array<com.dornerio.tbapp.models.misc.UIComponent>::class.java).toList()
        }

    /**
     * Reads false until the key has been written.
     */
    fun isPassHidden(): Boolean = prefs().getBoolean("pass_hidden", false)
}
