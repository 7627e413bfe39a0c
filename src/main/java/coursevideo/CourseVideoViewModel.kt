/*
 * Loads the select tab's rows and publishes each stage through videoSelectResult as a
 * RequestResult: first Loading, then Success with the response and its rows, or Error with the
 * exception thrown. When isSuperCourse is set the rows come from the goal request, otherwise from
 * the course request. The analytics setters all write into one shared event object, which
 * onKnowMoreClicked sends as it stands, so they must run before the click to take effect.
 */
package coursevideo

import analytics.event.CourseVideoAnalyticsEvent
import analyticsattributes.CourseVideoEventType
import analyticsattributes.TabType
import android.content.Context
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.dornerio.tbapp.analytics.AnalyticsTracker
import com.dornerio.tbapp.models.video.CourseResponse
import com.dornerio.tbapp.models.video.VideoSelectResponse
import com.dornerio.tbapp.network.RequestResult
import kotlinx.coroutines.launch
import navigation.NavigationManager

/** The course video screen's data: the select tab's content and the know-more action. */
class CourseVideoViewModel : ViewModel() {

    private val repo = CourseVideoRepo()
    private val videoSelect = MutableLiveData<RequestResult<Any>>()
    private val event = CourseVideoAnalyticsEvent()
    /**
     * Empty until loadVideoSelectData runs; onKnowMoreClicked navigates with whatever value it
     * holds at that moment.
     */
    private var courseId = ""

    fun videoSelectResult(): LiveData<RequestResult<Any>> = videoSelect

    fun loadVideoSelectData(
        courseId: String,
        isSkillCourse: Boolean = false,
        goalId: String = "",
        isSuperCourse: Boolean = false,
        targetId: String = ""
    ) {
        this.courseId = courseId
        // Set on the calling thread before the coroutine starts, so observers see Loading first;
        // LiveData's value setter must be called on the main thread.
        videoSelect.value = RequestResult.Loading("")
        viewModelScope.launch {
            videoSelect.value = try {
                // goalId and targetId reach only the goal request, and isSkillCourse only the
                // course request.
                val response = if (isSuperCourse) repo.getGoalSelect(goalId, targetId)
                else repo.getCourseSelect(courseId, isSkillCourse)
                RequestResult.Success(VideoSelectResponse(response, rows(response)))
            } catch (e: Exception) {
                RequestResult.Error(e)
            }
        }
    }

    /** The goal card, the curriculum PDF row, the modules, then the Super curriculum items. */
    private fun rows(response: CourseResponse): List<Any> {
        val data = response.data ?: return emptyList()
        // Example: a goal, no curriculum, two modules and one curriculum item give four rows in
        // this order: goal, module, module, item. A null goal or curriculum is dropped, and a null
        // list adds nothing.
        return listOfNotNull<Any>(data.goal, data.curriculum) + data.modules.orEmpty() + data.superCurriculum.orEmpty()
    }

    /**
     * Every setter writes into the same event object, so a value stays set across clicks until it
     * is overwritten.
     */
    fun setEventType(eventType: CourseVideoEventType) = event.setEventType(eventType)
    fun setTabType(tabType: TabType) = event.setTabType(tabType)
    fun setLabel(label: String) = event.setLabel(label)
    fun setEntityId(entityId: String) = event.setEntityId(entityId)
    fun setEntityName(entityName: String) = event.setEntityName(entityName)
    fun setProductId(productId: String) = event.setProductId(productId)
    fun setProductName(productName: String) = event.setProductName(productName)

    /** Tracks the know-more event and opens the course's details. */
    fun onKnowMoreClicked(context: Context) {
        AnalyticsTracker.trackEvent(event, context)
        // The Triple's order (context, course id, destination) matches what
        // NavigationManager.navigate takes apart.
        NavigationManager.navigate(Triple(context, courseId, NavigationManager.Destination.START_COURSE_DETAILS))
    }
}
