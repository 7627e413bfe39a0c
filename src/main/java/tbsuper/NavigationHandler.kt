/*
 * Starts a screen for a given navigation type. The only type views the params' deeplink as a URI,
 * restricted to this app's package. A null context or a null deeplink opens nothing.
 */
package tbsuper

import android.content.Context
import android.content.Intent
import android.net.Uri
import com.dornerio.tbapp.models.params.SuperPitchDeeplinkParams

/** Opens the Super screens that callers ask for, with what the navigation type needs. */
object NavigationHandler {

    enum class NavigationType { NAVIGATE_VIA_DEEPLINK }

    fun navigate(event: Triple<Context?, Any, NavigationType>) {
        val (context, params, type) = event
        if (context == null) return
        when (type) {
            NavigationType.NAVIGATE_VIA_DEEPLINK -> {
                // params must be a SuperPitchDeeplinkParams; the cast throws ClassCastException
                // for any other type.
                val deeplink = (params as SuperPitchDeeplinkParams).deeplink ?: return
                // The app opens its own links; a receiver's context needs a new task.
                context.startActivity(
                    Intent(Intent.ACTION_VIEW, Uri.parse(deeplink))
                        .setPackage(context.packageName)
                        .addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
                )
            }
        }
    }
}
