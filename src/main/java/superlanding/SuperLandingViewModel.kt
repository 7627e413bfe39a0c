/*
 * Turns the goal rows' callbacks into hot shared flows that the screen collects. None of the flows
 * replays, so a value reaches only collectors that are active when it is emitted, and a value
 * emitted with no collector is dropped. tryEmit never suspends: once a slow collector has filled
 * the buffer, tryEmit returns false and the value is lost.
 */
package superlanding

import analytics.event.GoalSuggestionClickedEventAttributes
import analytics.event.GoalSuggestionViewedData
import androidx.lifecycle.ViewModel
import com.dornerio.tbapp.models.tb_super.TbSuperLanding.SuperCurriculumItem
import com.dornerio.tbapp.network.RequestResult
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.MutableSharedFlow

/** What the Super goal rows report: the goal shown or tapped, educators and curriculum downloads. */
class SuperLandingViewModel : ViewModel() {

    /**
     * Up to 8 view or click events can wait for a slow collector. The navigation and download
     * flows can hold 1 each.
     */
    private val viewed = MutableSharedFlow<GoalSuggestionViewedData>(extraBufferCapacity = 8)
    private val clicked = MutableSharedFlow<GoalSuggestionClickedEventAttributes>(extraBufferCapacity = 8)
    private val educators = MutableSharedFlow<Pair<String?, String>>(extraBufferCapacity = 1)
    private val curriculumDownload = MutableSharedFlow<RequestResult.Success<SuperCurriculumItem>?>(extraBufferCapacity = 1)

    fun goalSuggestionViewedData(): Flow<GoalSuggestionViewedData> = viewed
    fun goalSuggestionClickedData(): Flow<GoalSuggestionClickedEventAttributes> = clicked
    fun openEducatorsEvent(): Flow<Pair<String?, String>> = educators
    fun curriculumDownloadEvent(): Flow<RequestResult.Success<SuperCurriculumItem>?> = curriculumDownload

    fun onGoalViewed(goalId: String, goalName: String) {
        viewed.tryEmit(GoalSuggestionViewedData(SCREEN, goalId, goalName))
    }

    /** The goal's educators were asked for: tracked as a goal click, then opened. */
    fun onEducatorsClicked(goalId: String, goalName: String, educatorId: String?) {
        // Tracked under SCREEN with the same goal id that the educators pair carries, so the click
        // and the navigation name the same goal.
        clicked.tryEmit(GoalSuggestionClickedEventAttributes(screen = SCREEN, goalID = goalId, goalName = goalName))
        // educatorId may be null. The pair puts it first and the goal id second.
        educators.tryEmit(Pair(educatorId, goalId))
    }

    fun onCurriculumDownloadClicked(item: SuperCurriculumItem) {
        // Every value emitted here is a Success. The flow's type also allows null, which nothing
        // here emits.
        curriculumDownload.tryEmit(RequestResult.Success(item))
    }

    private companion object {
        const val SCREEN = "SuperCoaching Landing Page"
    }
}
