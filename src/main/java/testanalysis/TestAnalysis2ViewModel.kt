/*
 * Holds the UI state of a test analysis screen and receives callbacks from its views through the
 * listener interfaces it implements. Each callback or setter writes into a LiveData that observers
 * read. The goal suggestion callbacks first load chapters from the repository inside
 * viewModelScope, then publish an event object and send an analytics event built from the same
 * values. The entity details request wraps its outcome in RequestResult, and the chapter selection
 * is a plain list that add and remove keep free of duplicates.
 */
package testanalysis

import android.view.View
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import analytics.event.GoalSuggestionClickedEventAttributes
import analytics.event.GoalSuggestionViewedData
import analysis.TestAnalysisCallbacks
import com.dornerio.tbapp.models.mockTest.TestPassCouponItem
import com.dornerio.tbapp.models.tests.DataForReattemptingTest
import com.dornerio.tbapp.models.tests.PreventStartTestPopupData
import com.dornerio.tbapp.models.tests.analysis2.strengths_weaknesses.ChapterDetailsItem
import com.dornerio.tbapp.models.tests.analysis2.strengths_weaknesses.ChapterQuestionItem
import com.dornerio.tbapp.models.tests.leaderboard.SectionViewData
import com.dornerio.tbapp.network.RequestResult
import com.dornerio.tbapp.repo.repositories.CourseDemoService
import goalsuggestion.GoalSuggestionClickAttributes
import goalsuggestion.GoalSuggestionListener
import reattempt.ReattemptListener
import eventlogging.AnalyticsSender
import kotlinx.coroutines.launch
import chapteranalysis.ChapterAnalysisListener
import goaltracking.GoalSuggestionAnalytics
import coupons.CouponListener

class TestAnalysis2ViewModel : ViewModel(), ChapterAnalysisListener, TestAnalysisCallbacks,
    GoalSuggestionListener, ReattemptListener, CouponListener {

    /**
     * Each instance constructs its own service object here rather than receiving one from outside.
     */
    private var repository = CourseDemoService()

    private val _chapterDetails = MutableLiveData<ChapterDetailsItem>()
    private val _selectedChapter = MutableLiveData<ChapterDetailsItem>()
    private val _selectedIndex = MutableLiveData<Int>()
    /**
     * This starts with "General", so observers get a value as soon as they attach; the other
     * LiveData fields without an initial value notify no one until first set.
     */
    private val _category = MutableLiveData("General")
    private val _selectedCategory = MutableLiveData<String>()
    private val _entityDetails = MutableLiveData<RequestResult<Any>>()

    /**
     * This is a plain list rather than LiveData, so changes to it notify no observer.
     */
    private var _selectedChapters = mutableListOf<ChapterDetailsItem>()
    private var _chipText: String = ""

    private val _chapterQuestion = MutableLiveData<ChapterQuestionItem>()
    private val _url = MutableLiveData<String>()
    private val progressMutable = MutableLiveData<Int>(0)
    val progress: LiveData<Int> = progressMutable
    private var _sectionData = MutableLiveData<SectionViewData>()
    private val _analysisData = MutableLiveData<GoalSuggestionViewedData>()
    private val analytics: GoalSuggestionAnalytics = GoalSuggestionAnalytics(AnalyticsSender())
    private val _goalSuggestionData = MutableLiveData<GoalSuggestionClickedEventAttributes>()
    /**
     * The explicit null initial value is delivered to observers, so they must accept null both at
     * start and after clearReattemptData.
     */
    private val _reattemptData =
        MutableLiveData<DataForReattemptingTest>(null)

    /**
     * These getters hand out the MutableLiveData objects themselves, so callers outside the class
     * can also write to them.
     */
    val chapterDetails: MutableLiveData<ChapterDetailsItem>
        get() = _chapterDetails
    /**
     * The getter returns the backing mutable list itself, so later addChapter and removeChapter
     * calls show through a reference taken earlier.
     */
    val selectedChapters: List<ChapterDetailsItem>
        get() = _selectedChapters
    val chipText: String
        get() = _chipText
    val selectedChapter: MutableLiveData<ChapterDetailsItem>
        get() = _selectedChapter

    val url: MutableLiveData<String>
        get() = _url

    val sectionData: MutableLiveData<SectionViewData>
        get() = _sectionData

    val analysisData: MutableLiveData<GoalSuggestionViewedData>
        get() = _analysisData

    val goalSuggestionData: MutableLiveData<GoalSuggestionClickedEventAttributes>
        get() = _goalSuggestionData

    val reattemptData: MutableLiveData<DataForReattemptingTest>
        get() = _reattemptData

    val selectedIndex: MutableLiveData<Int>
        get() = _selectedIndex

    val category: MutableLiveData<String>
        get() = _category

    val selectedCategory: MutableLiveData<String>
        get() = _selectedCategory
    val entityDetails: MutableLiveData<RequestResult<Any>>
        get() = _entityDetails

    val chapterQuestion: MutableLiveData<ChapterQuestionItem>
        get() = _chapterQuestion

    override fun onGoalSuggestionViewed(goalSuggestionClickListenerAttributes: GoalSuggestionClickAttributes) {
        // viewModelScope runs on the main dispatcher, so the setValue call below is on the main
        // thread; the whole coroutine is cancelled if the ViewModel is cleared before the
        // repository returns.
        viewModelScope.launch {
            val chapterDetails = repository.getChapters()
            val isGoalPredicted = chapterDetails.isNotEmpty()
            // joinToString uses ", " as the separator, so two chapters a and b become "a, b", and
            // an empty result gives "" along with isGoalPredicted false.
            val chapterIds = chapterDetails.joinToString()
            _analysisData.value = GoalSuggestionViewedData(
                goalSuggestionClickListenerAttributes.goalID, isGoalPredicted, chapterIds,
                goalSuggestionClickListenerAttributes.screen,
                goalSuggestionClickListenerAttributes.goalName
            )
            // The click screen is left at its default; the viewed screen is passed by name
            analytics.sendGoalSuggestionEvent(
                goalSuggestionClickListenerAttributes.goalID,
                isGoalPredicted,
                chapterIds,
                viewScreen = goalSuggestionClickListenerAttributes.screen
            )
        }
    }

    override fun onGoalSuggestionClicked(goalSuggestionClickListenerAttributes: GoalSuggestionClickAttributes) {
        viewModelScope.launch {
            val chapterDetails = repository.getChapters()
            val isGoalPredicted = chapterDetails.isNotEmpty()
            val chapterIds = chapterDetails.joinToString()
            _goalSuggestionData.value = GoalSuggestionClickedEventAttributes(
                goalSuggestionClickListenerAttributes.goalID,
                goalSuggestionClickListenerAttributes.screen,
                goalSuggestionClickListenerAttributes.goalName,
                isGoalPredicted, chapterIds
            )
            // Unlike the viewed callback, the screen is passed here by position, not by name.
            analytics.sendGoalSuggestionEvent(
                goalSuggestionClickListenerAttributes.goalID,
                isGoalPredicted,
                chapterIds,
                goalSuggestionClickListenerAttributes.screen
            )
        }
    }

    fun setChipText(chipText: String) {
        _chipText = chipText
    }

    /**
     * Both coupon callbacks ignore their arguments, so coupon events change no state here.
     */
    override fun onCouponClicked(view: View, coupon: TestPassCouponItem) {
        // Do nothing
    }

    override fun onCouponViewed(view: View, coupon: TestPassCouponItem) {
        // Do nothing
    }

    fun setSelectedChapter(chapterDetailsItem: ChapterDetailsItem) {
        _selectedChapter.value = (chapterDetailsItem)
    }

    fun setUrl(url: String) {
        _url.value = url
    }

    fun getEntityDetailsForNextActivity(testId: String, courseId: String, projection: String) {
        viewModelScope.launch {
            try {
                // courseId is passed before testId, the reverse of this method's own parameter
                // order.
                val response = repository.fetchEntityDetails(courseId, testId, projection, "")
                // A successful response is published as Success; any Exception thrown by the fetch
                // is caught and published as Error instead of propagating.
                _entityDetails.value = RequestResult.Success(response)
            } catch (e: Exception) {
                _entityDetails.value = RequestResult.Error(e)
            }
        }
    }

    fun setCategory(selectedCategory: String) {
        _category.value = (selectedCategory)
    }

    fun setSelectedCategory(selectedCategory: String) {
        _selectedCategory.value = selectedCategory
    }

    fun setSelectedIndex(index: Int) {
        _selectedIndex.value = (index)
    }

    fun setChapterDetails(chapterDetailsItem: ChapterDetailsItem) {
        _chapterDetails.value = chapterDetailsItem
    }

    override fun updateProgress(value: Int) {
        // postValue may be called from any thread, unlike the setters here that use value; if
        // several posts happen before the main thread runs, observers see only the last one.
        progressMutable.postValue(value)
    }

    fun setChapterQuestion(chapterQuestionItem: ChapterQuestionItem) {
        _chapterQuestion.value = chapterQuestionItem
    }

    fun removeChapter(chapterDetailsItem: ChapterDetailsItem) {
        if (_selectedChapters.contains(chapterDetailsItem)) {
            // remove deletes the first element equal to the argument, using the item's equals.
            _selectedChapters.remove(chapterDetailsItem)
        }
    }

    fun clearReattemptData() {
        _reattemptData.value = null
    }

    fun addChapter(chapterDetailsItem: ChapterDetailsItem) {
        // The contains check keeps at most one copy of each item, judged by equals, so adding the
        // same chapter twice leaves one entry.
        if (!_selectedChapters.contains(chapterDetailsItem)) {
            _selectedChapters.add(chapterDetailsItem)
        }
    }

    override fun onSectionSelected(sectionId: String, position: Int) {
        // Each selection replaces the previous SectionViewData, so observers get the section id
        // together with its position.
        _sectionData.value = SectionViewData(sectionId, position)
    }

    override fun onReattemptTest(
        testName: String, testId: String,
        isFree: Boolean, sections: Int, duration: Int, dataPoints: Int,
        isSubscribed: PreventStartTestPopupData?, isEditable: Boolean, isFreeTrial: Boolean
    ) {
        // The nullable PreventStartTestPopupData is passed on as it came, and the fixed
        // "TestAnalysis" string is always the last argument.
        _reattemptData.value = DataForReattemptingTest(
            testName, testId, isFree, sections, duration,
            dataPoints, isSubscribed, isEditable, isFreeTrial, "TestAnalysis"
        )
    }
}
