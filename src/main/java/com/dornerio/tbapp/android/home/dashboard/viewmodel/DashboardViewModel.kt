/*
 * Loads each home-screen section in its own coroutine and publishes it to that section's
 * MutableLiveData, which the screen observes. Because the same object implements
 * DashboardCallback, row clicks also become LiveData values. Every request goes through the
 * private fetch helper, so one failed section never stops the others. Targets, dashboard and
 * lesson join set Loading before they launch, then Success or Error. Titles built by text come out
 * empty until setResourceRepository has run.
 */
package com.dornerio.tbapp.android.home.dashboard.viewmodel

import android.content.Context
import android.util.Log
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import androidx.paging.PagingData
import com.dornerio.tbapp.R
import com.dornerio.tbapp.android.home.dashboard.callbacks.DashboardCallback
import com.dornerio.tbapp.items.SectionHeaderItem
import com.dornerio.tbapp.models.course.allCourses.EnrolledClassData
import com.dornerio.tbapp.models.courses.AllPopularClasses
import com.dornerio.tbapp.models.dashboard.LoopingPagerPosition
import com.dornerio.tbapp.models.dashboard.PurchasedCourseModuleData
import com.dornerio.tbapp.models.masterclassmodule.mcCategory.MCSuperGroup
import com.dornerio.tbapp.models.masterclassmodule.mcLessons.Lesson
import com.dornerio.tbapp.models.misc.AppBannerData
import com.dornerio.tbapp.models.misc.LiveEntityCount
import com.dornerio.tbapp.models.mockTest.TestPassNoticeItem
import com.dornerio.tbapp.models.scholarshipTest.TbSelectScholarshipTestHeading
import com.dornerio.tbapp.models.testSeries.enrolledTest.EnrolledTests
import com.dornerio.tbapp.models.testSeries.popularTests.PopularTestSeries
import com.dornerio.tbapp.models.testbookSelect.LiveCoaching.LiveCoaching
import com.dornerio.tbapp.models.testbookSelect.LiveCoaching.LiveCoachingCardData
import com.dornerio.tbapp.models.testbookSelect.LiveCoaching.LiveCoachingModule
import com.dornerio.tbapp.models.viewType.LiveSectionTitleView
import com.dornerio.tbapp.models.viewType.TbSelectProfessionalSkillsHeading
import com.dornerio.tbapp.models.viewType.ViewAllSuggestedCourses
import com.dornerio.tbapp.network.RequestResult
import com.dornerio.tbapp.prefs.UserPrefs
import com.dornerio.tbapp.repo.repositories.DashboardRepository
import com.dornerio.tbapp.repo.repositories.ResourceRepository
import com.dornerio.tbapp.repo.repositories.v2.DownloadRepository
import de.greenrobot.event.EventBus
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch

/**
 * The home screen's data: each fetch asks the server for one section and hands it to the
 * screen through its LiveData; the rows' clicks come back through [DashboardCallback].
 */
class DashboardViewModel(private val repository: DashboardRepository = DashboardRepository()) : ViewModel(), DashboardCallback {

    private var resources: ResourceRepository? = null
    /**
     * Holds the doubts request that is still running, if any, so that refreshDoubts can cancel it
     * before it starts another.
     */
    private var doubtsJob: Job? = null

    /** True for a user with a pass and a select course: home then lays out for that plan. */
    val adapterFlag = MutableLiveData<Boolean>()
    val appBanners = MutableLiveData<Any>()
    val liveCoaching = MutableLiveData<LiveCoachingCardData>()
    val featuredItems = MutableLiveData<ArrayList<Any>>()
    val studyItems = MutableLiveData<List<Any>>()
    val recentItems = MutableLiveData<List<Any>>()
    val addMoreDaysNotice = MutableLiveData<TestPassNoticeItem>()
    val renewPassNotice = MutableLiveData<TestPassNoticeItem>()
    val downloadCount = MutableLiveData<Int>()
    val enrolledTests = MutableLiveData<List<EnrolledTests>>()
    val popularTestSeries = MutableLiveData<List<PopularTestSeries>>()
    val categories = MutableLiveData<List<MCSuperGroup>>()
    val superGroup = MutableLiveData<MCSuperGroup?>()
    val upcomingClasses = MutableLiveData<PagingData<Lesson>>()
    val lessonJoinResult = MutableLiveData<RequestResult<Lesson>?>()
    val doubts = MutableLiveData<List<Any>>()
    val enrolledClasses = MutableLiveData<ArrayList<Any>>()
    val openPurchasedCourse = MutableLiveData<EnrolledClassData>()
    val courses = MutableLiveData<ArrayList<Any>>()
    val features = MutableLiveData<RequestResult<Any>>()
    val studentTargets = MutableLiveData<RequestResult<Any>>()
    val notificationCount = MutableLiveData<RequestResult<Any>>()
    val dashboardData = MutableLiveData<RequestResult<Any>>()
    val bannerPosition = MutableLiveData<LoopingPagerPosition>()
    val moduleClick = MutableLiveData<String>()
    val liveCounts = MutableLiveData<LiveEntityCount>()
    /**
     * A plain mutable holder, not LiveData. Each module click overwrites all of its fields, so it
     * holds only the latest module.
     */
    val purchasedCourseLiveData = PurchasedCourseModuleData()

    /** The join result, cleared by the screen once it has shown it. */
    val lessonJoinEvent get() = lessonJoinResult

    fun setResourceRepository(resourceRepository: ResourceRepository) {
        resources = resourceRepository
    }

    /**
     * Looks up a string resource; it returns an empty string while no resource repository is set.
     */
    private fun text(id: Int) = resources?.getString(id) ?: ""

    /** Runs [block]; a failed request leaves its section as it was (or hands [onError] the failure). */
    private fun fetch(name: String, onError: (Exception) -> Unit = {}, block: suspend () -> Unit): Job =
        viewModelScope.launch {
            try {
                block()
            } catch (e: Exception) {
                Log.w("DashboardViewModel", "$name failed: $e")
                onError(e)
            }
        }

    fun fetchConfig() = fetch("banners") { appBanners.value = repository.getBanners() }

    fun fetchTargets() {
        // Loading is set synchronously, before the request starts, so the screen can show progress
        // at once.
        studentTargets.value = RequestResult.Loading("targets")
        fetch("targets", { studentTargets.value = RequestResult.Error(it) }) {
            // Copies the targets into an ArrayList of Any to build the response that
            // TargetsViewHolder later draws.
            studentTargets.value = RequestResult.Success(
                com.dornerio.tbapp.models.students.StudentTargetsResponse(ArrayList<Any>(repository.getTargets()))
            )
        }
    }

    /**
     * Only 1 is sent as true. Any other value, such as 0 or 2, is sent as false.
     */
    fun updateTarget(targetId: String, addOrRemoveExam: Int) =
        fetch("target update") { repository.updateTarget(targetId, addOrRemoveExam == 1) }

    fun fetchEnrolledClasses() = fetch("enrolled classes") { enrolledClasses.value = ArrayList<Any>(repository.getEnrolledClasses()) }

    fun fetchCourseCards() = fetch("course cards") {
        val cards = repository.getSelectCards()
        // Scholarship tests go out as returned. Professional skills get a heading row in front,
        // for example 3 skills give 4 rows. An empty skills list stays empty, so no heading shows
        // on its own.
        featuredItems.value = ArrayList<Any>(cards.scholarshipTests)
        studyItems.value = if (cards.professionalSkills.isEmpty()) emptyList()
        else listOf<Any>(TbSelectProfessionalSkillsHeading()) + cards.professionalSkills
    }

    fun fetchLiveClasses() = fetch("live coaching") { liveCoaching.value = repository.getLiveCoaching() }

    fun fetchMasterclass() = fetch("masterclass") {
        val groups = repository.getMasterclassCategories()
        // Set to the first group, or to null when there are none. It is set before categories, so
        // an observer of categories already finds superGroup current.
        superGroup.value = groups.firstOrNull()
        categories.value = groups
        // The upcoming lessons are wrapped as one static PagingData, so no further pages load from
        // here.
        upcomingClasses.value = PagingData.from(repository.getUpcomingLessons())
    }

    /** The blog posts reach the screen on the event bus. */
    fun fetchNewsFeed() = fetch("blog posts") { EventBus.getDefault().post(repository.getBlogPosts()) }

    fun fetchDownloadCount() {
        // Read synchronously, outside fetch, so an exception from DownloadRepository is not caught
        // here.
        downloadCount.value = DownloadRepository.getDownloadCount()
    }

    fun fetchRecentActivity() = fetch("recent courses") {
        val recent = repository.getRecentCourses()
        // A non-empty result becomes a title row, the courses, then a view-all row; two courses
        // give four items. An empty result gives an empty list, with no title or link.
        recentItems.value = if (recent.isEmpty()) emptyList()
        else listOf<Any>(LiveSectionTitleView(text(R.string.recent_courses))) + recent + ViewAllSuggestedCourses()
    }

    /** Stores the pass state that home's layout plan reads, and whether it is a select user's. */
    fun fetchTestPass() = fetch("pass") {
        // Null when the response has no data or no current pass.
        val pass = repository.getPass().data?.currentPass
        // A pass that is present but out of validity counts as expired. With no pass at all, both
        // flags are false, and a valid pass gives active true and expired false.
        val valid = pass?.isUnderValidity() == true
        UserPrefs.setPassActive(valid)
        UserPrefs.setPassExpired(pass != null && !valid)
        // True only when the pass is valid and UserPrefs marks a select user.
        adapterFlag.value = valid && UserPrefs.isSelectUser()
    }

    fun fetchCourses() = fetch("popular courses") {
        val popular = repository.getPopularCourses()
        // Either empty or exactly two items: a header, then one AllPopularClasses that holds every
        // course.
        courses.value = if (popular.isEmpty()) ArrayList()
        else arrayListOf(SectionHeaderItem(text(R.string.popular_courses_title)), AllPopularClasses(popular))
    }

    fun fetchPurchasedCourses() = fetch("enrolled test series") { enrolledTests.value = repository.getEnrolledTests() }

    fun fetchLiveCounts() = fetch("live counts") { liveCounts.value = repository.getLiveCounts() }

    /**
     * Takes the same path as refreshDoubts, so even a first fetch cancels any doubts request
     * already running.
     */
    fun fetchDoubts() = refreshDoubts()

    /**
     * Home asks again on each scroll past its tenth row and after a user is blocked: the latest ask
     * wins, and a fetch still under way is cancelled, so the list is rebuilt once, with fresh doubts.
     */
    fun refreshDoubts() {
        doubtsJob?.cancel()
        doubtsJob = fetch("doubts") { doubts.value = repository.getDoubts() }
    }

    /** Home's own items (quizzes, pass notices), the notification count and the suggested test series. */
    fun refresh() {
        // Starts three independent requests that fail separately. Popular test series has no
        // loading or error state.
        dashboardData.value = RequestResult.Loading("dashboard")
        fetch("dashboard", { dashboardData.value = RequestResult.Error(it) }) {
            val data = repository.getDashboard()
            // Quizzes are saved before publishing, and only when present. A null quizzes value
            // leaves the stored ones untouched.
            data.quizzes?.let { UserPrefs.setQuizzesData(it) }
            // The quizzes object comes first when present, then every notice in order. With
            // neither, Success carries an empty list.
            dashboardData.value = RequestResult.Success(ArrayList<Any>().apply {
                data.quizzes?.let { add(it) }
                addAll(data.notices)
            })
        }
        fetch("notification count", { notificationCount.value = RequestResult.Error(it) }) {
            notificationCount.value = RequestResult.Success(repository.getNotificationCount())
        }
        fetch("popular test series") { popularTestSeries.value = repository.getPopularTestSeries() }
    }

    /** Nothing to fetch: home has already put the joined lesson in its row (adapter.onLessonUpdated). */
    fun onLessonJoined(context: Context, lesson: Lesson) {
    }

    /** Nothing to fetch: observeLiveCounts has already fetched the live counts in the same onResume. */
    fun onScreenResumed() {
    }

    override fun onBannerClicked(appBannerData: AppBannerData, position: Int?, counter: Int?) {
        // A null position or counter becomes 0, so observers always get numbers.
        bannerPosition.value = LoopingPagerPosition(appBannerData, position ?: 0, counter ?: 0)
    }

    override fun onAddMoreDaysClicked(item: TestPassNoticeItem) {
        addMoreDaysNotice.value = item
    }

    override fun onRenewPassClicked(item: TestPassNoticeItem) {
        renewPassNotice.value = item
    }

    override fun onEnrolledClassClicked(item: EnrolledClassData) {
        openPurchasedCourse.value = item
    }

    override fun onModuleClicked(course: LiveCoaching, module: LiveCoachingModule) {
        // All fields are filled before moduleClick is posted, so they are already set when its
        // observers run. isFromCourseCards is reset to false on every click.
        purchasedCourseLiveData.courseId = course.courseId
        purchasedCourseLiveData.courseName = course.courseName
        purchasedCourseLiveData.moduleId = module.id
        purchasedCourseLiveData.moduleName = module.name
        purchasedCourseLiveData.isFromCourseCards = false
        // A module without a type posts an empty string, not null.
        moduleClick.value = module.type ?: ""
    }

    override fun onLessonJoinClicked(lesson: Lesson) {
        // lessonJoinEvent exposes this same LiveData, so it also sees Loading first, then Success
        // with the joined lesson or Error.
        lessonJoinResult.value = RequestResult.Loading("join")
        fetch("lesson join", { lessonJoinResult.value = RequestResult.Error(it) }) {
            lessonJoinResult.value = RequestResult.Success(repository.joinLesson(lesson.id))
        }
    }
}
