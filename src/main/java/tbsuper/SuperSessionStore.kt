/*
 * Reads and writes the current Super goal session in the private "super_session" preferences of
 * the application instance, which are looked up again on each call.
 */
package tbsuper

import android.content.Context
import android.content.SharedPreferences
import com.dornerio.caapp.TBApplication

/** The current Super goal session (goal, screen, coupon, pass), kept in the "super_session" preferences. */
object SuperSessionStore {

    private fun prefs(): SharedPreferences =
        TBApplication.getInstance().getSharedPreferences("super_session", Context.MODE_PRIVATE)

    /**
     * A missing goal id, title or screen comes back as an empty string, but a missing coupon code
     * stays null. The setters use apply, so later reads in the process see the value at once while
     * the disk write finishes in the background.
     */
    fun getGoalId(): String = prefs().getString("goal_id", null) ?: ""

    fun getGoalTitle(): String = prefs().getString("goal_title", null) ?: ""

    fun getScreen(): String = prefs().getString("screen", null) ?: ""

    fun getCouponCode(): String? = prefs().getString("coupon_code", null)

    fun setCouponCode(couponCode: String) = prefs().edit().putString("coupon_code", couponCode).apply()

    fun hasSuperPass(): Boolean = prefs().getBoolean("has_super_pass", false)

    /** Whether a deeplink still waits to be opened once the session is set up. */
    fun setPendingDeeplink(pending: Boolean) = prefs().edit().putBoolean("pending_deeplink", pending).apply()
}
