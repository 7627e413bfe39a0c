/*
 * Maps a destination to an activity class and starts that activity from the given context, with
 * the serializable value stored under EXTRA_BUNDLE.
 */
package navigation

import android.content.Context
import android.content.Intent
import com.dornerio.tbapp.android.ui.activities.courseDetails.CourseDetailsActivity
import com.dornerio.tbapp.android.ui.activities.educators.EducatorsActivity
import java.io.Serializable

/** Opens a screen of the app: (context, what it opens with, where). */
object NavigationManager {

    enum class Destination { START_EDUCATORS_ACTIVITY, START_COURSE_DETAILS }

    /**
     * The value goes in as a Serializable under this key, so the started screen must read it back
     * under the same key and as the same type.
     */
    const val EXTRA_BUNDLE = "bundle"

    fun navigate(target: Triple<Context, Serializable, Destination>) {
        val (context, bundle, destination) = target
        // The when covers every enum constant, so a newly added destination has to be mapped here
        // before the code compiles.
        val screen = when (destination) {
            Destination.START_EDUCATORS_ACTIVITY -> EducatorsActivity::class.java
            Destination.START_COURSE_DETAILS -> CourseDetailsActivity::class.java
        }
        context.startActivity(Intent(context, screen).putExtra(EXTRA_BUNDLE, bundle))
    }
}
