/*
 * Keeps two values for the screen's tabs across the lifetimes of their views: whether the instance
 * state was saved, and the goal title. The select tab reads the saved flag to decide whether to
 * reload its data. Both values change only through their setters.
 */
package coursevideoshared

import androidx.lifecycle.ViewModel

/** State of the course video screen that its tabs share and that outlives their views. */
class CourseVideoSharedViewModel : ViewModel() {

    private var instanceStateSaved = false
    var goalTitle = ""
        private set

    fun setInstanceStateSaved(saved: Boolean) {
        instanceStateSaved = saved
    }

    /** Once the screen's state was saved, the select tab's data is kept and is not loaded again. */
    fun isSelectDataLoaded(): Boolean? = instanceStateSaved

    fun setGoalTitle(title: String) {
        goalTitle = title
    }
}
