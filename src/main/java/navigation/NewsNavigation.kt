/*
 * Navigation helpers for the news cards. Navigator builds an intent from the runtime type of the
 * bundle. CustomTabManager opens a URL with the system view action. NewsPresenter is the pair of
 * refresh and reload callbacks.
 */
package navigation

import android.content.Context
import android.content.Intent
import android.net.Uri
import androidx.fragment.app.FragmentManager
import com.dornerio.tbapp.android.DashboardActivity
import com.dornerio.tbapp.ca_module.CAArchiveActivity
import com.dornerio.tbapp.models.bundles.CABundle
import com.dornerio.tbapp.models.bundles.DashboardBottomNavBundle

/** Opens a screen from the bundle that names it. */
object Navigator {
    fun navigate(target: Pair<Context, Any>) {
        val (context, bundle) = target
        val intent = when (bundle) {
            is CABundle -> Intent(context, CAArchiveActivity::class.java).putExtra("date", bundle.date)
            is DashboardBottomNavBundle -> Intent(context, DashboardActivity::class.java)
                .putExtra("destination", bundle.destination)
            else -> return
        }
        context.startActivity(intent)
    }
}

/** Opens a card's web page in the browser. */
class CustomTabManager(private val context: Context?, private val fragmentManager: FragmentManager) {
    fun openUrl(url: String, noteId: String) {
        // With a null context nothing opens. Otherwise the URL is parsed as given, and the
        // platform throws ActivityNotFoundException if no app can view it.
        context?.startActivity(Intent(Intent.ACTION_VIEW, Uri.parse(url)))
    }
}

/** Refreshes or reloads the cards' page. */
interface NewsPresenter {
    fun refresh()
    fun reload()
}
