package prefs

import android.content.Context
import android.content.SharedPreferences
import com.dornerio.caapp.TBApplication
import com.dornerio.tbapp.models.bundles.activities.DoubtGoalBundle
import com.google.gson.Gson

/** Screen state kept in the app's shared preferences (the signed-in user's file). */
object ScreenUtils {

    private fun prefs(): SharedPreferences =
        TBApplication.getInstance().getSharedPreferences("user_prefs", Context.MODE_PRIVATE)

    /** The signed-in user's id, "" when signed out. */
    fun getUserId(): String = prefs().getString("user_id", "") ?: ""

    /** Whether the user has just answered a doubt from a test analysis, to thank them once. */
    fun getIsDoubtAnsweredFromAnalysis(): Boolean = prefs().getBoolean("doubt_answered_from_analysis", false)

    fun setDoubtAnsweredFromAnalysis(answered: Boolean, doubtId: String) {
        prefs().edit().putBoolean("doubt_answered_from_analysis", answered)
            .putString("doubt_answered_from_analysis_id", doubtId).apply()
    }

    /** The goal whose doubts the user follows; null clears it. */
    fun setDoubtGoalData(bundle: DoubtGoalBundle?) {
        prefs().edit().putString("doubt_goal", bundle?.let { Gson().toJson(it) }).apply()
    }
}
