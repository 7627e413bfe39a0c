/*
 * Shows a course's select tab as a vertical list and handles its loading, offline and server-error
 * states for plain, skill and super courses. It reads its settings from the fragment arguments,
 * then asks the activity-scoped CourseVideoViewModel for data unless the shared view model reports
 * that it was already loaded. Each success fills the adapter, updates the label and goal title,
 * and builds the footer link. Two activity-scoped view models carry state shared with sibling
 * screens: CourseVideoSharedViewModel holds the loaded flag and goal title, and
 * SuperLandingViewModel carries analytics, educator-opening and curriculum-download events from
 * list items. Leaving through back press or the footer link closes the screen via the activity and
 * posts a VideoSelectEvent on the EventBus.
 */
package com.dornerio.tbapp.android.ui.activities.courseVideo.fragments.select

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.databinding.DataBindingUtil
import androidx.fragment.app.activityViewModels
import androidx.lifecycle.ViewModelProvider
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.dornerio.tbapp.R
import com.dornerio.tbapp.analytics.AnalyticsTracker
import com.dornerio.tbapp.android.ui.activities.courseVideo.CourseVideoActivity
import com.dornerio.tbapp.base.BaseFragment
import com.dornerio.tbapp.base.utils.DownloadUtil
import com.dornerio.tbapp.base.utils.StateViewUtils
import com.dornerio.tbapp.base.utils.onClick
import com.dornerio.tbapp.models.course.lesson.VideoSelectEvent
import com.dornerio.tbapp.models.courseSelling.Curriculum
import com.dornerio.tbapp.models.courseSelling.CurriculumDownloadClickEvent
import com.dornerio.tbapp.models.tb_super.TbSuperLanding.SuperCurriculumItem
import com.dornerio.tbapp.models.tb_super.faculty.EducatorActivityBundle
import com.dornerio.tbapp.models.tb_super.goalSelection.GoalWithSubData
import com.dornerio.tbapp.models.video.VideoSelectResponse
import com.dornerio.tbapp.network.NetworkUtils
import com.dornerio.tbapp.network.RequestResult
import analytics.event.CourseVideoAnalyticsEvent
import analytics.event.GoalSuggestionClickedEventAttributes
import analytics.event.GoalSuggestionViewedData
import analyticsattributes.TabType
import analyticsattributes.CourseVideoEventType
import analyticsattributes.ExploreClickedAttributes
import superlanding.SuperLandingViewModel
import de.greenrobot.event.EventBus
import coursevideo.CourseVideoViewModel
import coursevideo.HeaderItemDecoration
import videoselect.VideoSelectAdapter
import goalutils.IdUtils
import listeners.BackPressListener
import navigation.NavigationManager
import coursevideoshared.CourseVideoSharedViewModel
import analyticsevents.GoalSuggestionClickedEvent
import analyticsevents.GoalSuggestionViewedEvent
import analyticsevents.SuperExploreClickedEvent
import skillevents.ProgramClickedEvent
import skillattributes.SkillPitchClickedAttributes
import livedata.asLiveData
import toast.ToastUtil
import bindings.VideoSelectCourseFragmentBinding

class VideoSelectFragment : BaseFragment(), BackPressListener {

    private lateinit var binding: VideoSelectCourseFragmentBinding
    /**
     * Built once in initAdapter and refilled on every successful response; it needs
     * superLandingViewModel to exist first.
     */
    private lateinit var adapter: VideoSelectAdapter
    lateinit var courseVideoSharedViewModel: CourseVideoSharedViewModel
    private lateinit var superLandingViewModel: SuperLandingViewModel
    /**
     * Copied from the shared view model in initViewModel; when true, loadVideos and retry send no
     * request at all, for any course type.
     */
    private var isSuperCourseLoaded: Boolean = false
    private lateinit var videoSelectResponse: VideoSelectResponse
    private var curriculum: Curriculum? = null

    private val viewModel: CourseVideoViewModel by activityViewModels()

    /**
     * Holds a copy of the items from the most recent successful response; it is cleared before
     * each refill so items never pile up across reloads.
     */
    private val itemList = arrayListOf<Any>()

    private var courseId = ""
    private var courseName = ""
    private var isSkillCourse = false
    private var isSuperCourse = false
    private var entityId = ""
    private var entityName = ""
    private var productId = ""
    private var productName = ""
    /**
     * Starts from the arguments but is replaced by the product titles of each successful response.
     */
    private var label = ""
    // For Super Courses only from here
    private var goalId = ""
    /**
     * Starts empty and is set only from the first goal card of a successful response, so
     * super-course exits post no event before data arrives.
     */
    private var goalTitle = ""
    private var targetId: String = ""
    // Till here

    companion object {
        fun newInstance(bundle: Bundle): VideoSelectFragment {
            val fragment = VideoSelectFragment()
            fragment.arguments = bundle
            return fragment
        }
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        binding = DataBindingUtil.inflate(inflater, R.layout.video_select_course_fragment, container, false)
        return binding.root
    }

    /**
     * EventBus calls this on the main thread, and only while the fragment is registered between
     * onStart and onStop. It downloads only when the curriculum, its url and its file name are all
     * non-null; otherwise it just stores the curriculum and course name.
     */
    fun onEventMainThread(curriculumDownloadClickEvent: CurriculumDownloadClickEvent) {
        curriculum = curriculumDownloadClickEvent.curriculum
        courseName = curriculumDownloadClickEvent.courseName
        val downloadFileName = curriculum?.downloadFileName
        curriculum?.let {
            it.url?.let { url ->
                downloadFileName?.let{ downloadString ->
                    DownloadUtil.downloadCurriculum(url, downloadString, requireContext(), DownloadUtil.getDownloadDirectory(), courseId, courseName)
                }
            }
        }
    }

    private fun downloadSuperCurriculum(item: SuperCurriculumItem?) {
        item?.let { superCurriculumItem ->
            val downloadString = "$goalTitle SuperCoaching ${superCurriculumItem.currPdf?.get(0)?.id}"
            // The file name is the goal title, the word SuperCoaching and the first pdf's id. For
            // example, goalTitle "Banking" and pdf id "p1" give "Banking SuperCoaching p1"; a null
            // url becomes an empty string.
            DownloadUtil.downloadFile(superCurriculumItem.currPdf?.get(0)?.url.orEmpty(), downloadString, context, DownloadUtil.getDownloadDirectory())
        }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        init()
    }

    /**
     * Records in the shared view model that the activity state was saved, so code reading that
     * flag can act on it.
     */
    override fun onSaveInstanceState(outState: Bundle) {
        super.onSaveInstanceState(outState)
        courseVideoSharedViewModel.setInstanceStateSaved(true)
    }

    /**
     * Builds the event once, when the adapter is created. It is given the label and ids read from
     * the arguments, not the label later taken from a response.
     */
    private fun createAnalyticsEvent(): CourseVideoAnalyticsEvent {
        val event = CourseVideoAnalyticsEvent()
        event.setTabType(TabType.SelectTab)
        event.setEventType(CourseVideoEventType.CurriculumDownloaded)
        event.setLabel(label)
        event.setEntityId(entityId)
        event.setEntityName(entityName)
        event.setProductId(productId)
        event.setProductName(productName)

        return event
    }

    /**
     * The order matters. Arguments must be read before anything uses courseId or the flags.
     * initViewModel must run before initAdapter, which passes the lateinit superLandingViewModel.
     * Observers are attached before loadVideos so the result of this load is handled.
     */
    private fun init() {
        readArguments()
        setupRecyclerView()
        initViewModel()
        initAdapter()
        initViewModelObservers()
        initNetworkContainer()
        loadVideos()
    }

    /**
     * Closes the screen the same way as the footer link, including posting the VideoSelectEvent.
     */
    override fun onBackPressed() {
        finishWithEvent()
    }

    private fun loadVideos() {
        if (!isSuperCourseLoaded) {
            if (isSuperCourse) {
               // Super courses also send the goal and target ids from the arguments; other courses
               // send only the course id and the skill flag.
               viewModel.loadVideoSelectData(courseId, goalId = goalId, isSuperCourse = isSuperCourse, targetId = targetId)
            } else {
                viewModel.loadVideoSelectData(courseId, isSkillCourse)
            }
        }
    }

    private fun initNetworkContainer() {
        binding.noNetworkState.retry.onClick { retry() }
        binding.errorState.retry.onClick { retry() }
    }

    /**
     * Runs the same guarded load, so no request is sent if isSuperCourseLoaded is true.
     */
    private fun retry() {
        loadVideos()
    }

    private fun initAdapter() {
        // isLandScape comes from the base fragment; the analytics event and view model are handed
        // to the adapter for its item clicks.
        adapter = VideoSelectAdapter(this, requireContext(), courseId, courseName, isLandScape(), createAnalyticsEvent(), superLandingViewModel)
        binding.videoSelectRv.adapter = adapter
        binding.videoSelectRv.addItemDecoration(HeaderItemDecoration())
    }

    private fun openEducatorsActivity(id: String?) {
        id?.let {
            // A null id from the event is ignored; the fixed string is passed as the source screen
            // for the educators page.
            val bundle = EducatorActivityBundle(goalId, it, "SuperCoaching Landing Page")
            NavigationManager
                .navigate(
                    Triple(
                        requireContext(),
                        bundle,
                        NavigationManager.Destination.START_EDUCATORS_ACTIVITY
                    )
                )
        }
    }

    private fun initViewModel() {
        courseVideoSharedViewModel = ViewModelProvider(requireActivity()).get(CourseVideoSharedViewModel::class.java)
        // A null answer from the shared view model is treated as not loaded.
        isSuperCourseLoaded = courseVideoSharedViewModel.isSelectDataLoaded() ?: false

        superLandingViewModel = ViewModelProvider(requireActivity()).get(SuperLandingViewModel::class.java)
    }

    private fun initViewModelObservers() {
        // Each emission goes to handleResult, which switches among the loading, success and error
        // views.
        viewModel.videoSelectResult().observe(
            viewLifecycleOwner,
            { result ->
                handleResult(result)
            }
        )

        // Both goal-suggestion streams are tracked only for super courses; for other course types
        // their emissions are dropped.
        superLandingViewModel.goalSuggestionViewedData().asLiveData().observe(viewLifecycleOwner) { viewedData ->
            if (isSuperCourse) trackGoalSuggestionViewed(viewedData)
        }
        superLandingViewModel.goalSuggestionClickedData().asLiveData().observe(viewLifecycleOwner) { clickedAttributes ->
            if (isSuperCourse) trackGoalSuggestionClicked(clickedAttributes)
        }
        superLandingViewModel.openEducatorsEvent().asLiveData().observe(viewLifecycleOwner) {
            openEducatorsActivity(it.first)
        }

        // A null event or one without data triggers no download.
        superLandingViewModel.curriculumDownloadEvent().asLiveData().observe(viewLifecycleOwner) {
            it?.data?.let { item -> downloadSuperCurriculum(item) }
        }
    }

    /**
     * This runs on every successful response, after goalTitle is set, so the super-course text
     * includes the title. Each call replaces the click listener rather than adding another.
     */
    private fun initViews() {
        if (isSkillCourse) {
            binding.knowMoreTv.text = getString(R.string.explore_program)
        } else if (isSuperCourse) {
            // The {Course} placeholder is replaced by the goal title and the word SuperCoaching,
            // for example "Banking SuperCoaching".
            val superExploreText = getString(R.string.explore_coursename).replace("{Course}", "$goalTitle SuperCoaching")
            binding.knowMoreTv.text = superExploreText
            binding.knowMoreDivider.visibility = View.GONE
        } else {
            binding.knowMoreTv.text = getString(R.string.know_more_about_this_course)
        }
        // Analytics are sent first, then the screen is closed and the event posted. After that the
        // view model records the know-more click.
        binding.knowMoreTv.setOnClickListener {
            if (isSuperCourse) {
                val exploreClickedAttributes = ExploreClickedAttributes()
                exploreClickedAttributes.setGoalEventId(IdUtils.getGoalEventId(goalId))
                exploreClickedAttributes.setGoalId(goalId)
                exploreClickedAttributes.setGoalTitle(goalTitle)
                exploreClickedAttributes.setCategory("masterclass")
                AnalyticsTracker.trackEvent(
                    SuperExploreClickedEvent(
                        exploreClickedAttributes
                    ),
                    context
                )
            }
            else if (isSkillCourse) {
                val eventAttributes = SkillPitchClickedAttributes()
                eventAttributes.setEntityId(entityId)
                eventAttributes.setEntityName(entityName)
                eventAttributes.setProductId(productId)
                eventAttributes.setLabel(label)
                eventAttributes.setCategory("Skill Pitch")
                eventAttributes.setEventName("program_clicked_video_screen")
                AnalyticsTracker.trackEvent(ProgramClickedEvent(eventAttributes), context)
            }
            finishWithEvent()
            // The context is read after finishWithEvent, so the view model steps run only while
            // the fragment still has a context.
            val eventContext = context
            if (eventContext != null) {
                viewModel.setEventType(CourseVideoEventType.KnowMoreCourse)
                viewModel.setTabType(TabType.SelectTab)
                viewModel.setLabel(label)
                viewModel.setEntityId(entityId)
                viewModel.setEntityName(entityName)
                viewModel.setProductId(productId)
                viewModel.setProductName(productName)
                viewModel.onKnowMoreClicked(eventContext)
            }
        }
    }

    /**
     * Each field keeps its default unless its key is present.
     */
    private fun readArguments() {
        arguments?.let {
            if (it.containsKey("courseId")) {
                courseId = it.getString("courseId").toString()
            }

            if (it.containsKey("course_name")) {
                courseName = it.getString("course_name").toString()
                // The skill flag is read only inside the course_name check, so without course_name
                // the course is never treated as a skill course.
                isSkillCourse = it.getBoolean("isSkillCourse", false)
            }

            if (it.containsKey("entityId")) {
                entityId = it.getString("entityId").toString()
            }

            if (it.containsKey("entityName")) {
                entityName = it.getString("entityName").toString()
            }

            if (it.containsKey("productId")) {
                productId = it.getString("productId").toString()
            }

            if (it.containsKey("product_name")) {
                productName = it.getString("product_name").toString()
            }

            if (it.containsKey("label")) {
                label = it.getString("label").toString()
            }

            if (it.containsKey("isSuperCourse")) {
                isSuperCourse = it.getBoolean("isSuperCourse")
            }

            if (it.containsKey("goalId")) {
                goalId = it.getString("goalId").toString()
            }

            if (it.containsKey("targetId")) {
                targetId = it.getString("targetId").toString()
            }
        }
    }

    private fun setupRecyclerView() {
        binding.videoSelectRv.layoutManager = LinearLayoutManager(
            activity,
            RecyclerView.VERTICAL,
            false
        )
    }

    /**
     * Any other RequestResult type is ignored and leaves the current views as they are.
     */
    private fun handleResult(result: RequestResult<*>) {
        when (result) {
            is RequestResult.Loading -> {
                showLoadingState()
            }

            is RequestResult.Success<*> -> {
                handleSuccess(result)
            }

            is RequestResult.Error<*> -> {
                handleRequestError(result)
            }
            else -> {
            }
        }
    }

    private fun handleRequestError(result: RequestResult.Error<*>) {
        val error = result.error
        // Connectivity is checked when the error arrives: with a network it shows the server-error
        // view, and without one the no-network view.
        if (NetworkUtils.isNetworkAvailable(requireContext())) {
            onServerError(error)
        } else {
            onNetworkError(error)
        }
    }
    /**
     * hideLoading runs even when the data is not a VideoSelectResponse. In that case the list is
     * shown unchanged and initViews is not called.
     */
    private fun handleSuccess(result: RequestResult.Success<*>) {
        val data = result.data
        if (data is VideoSelectResponse) {
            videoSelectResponse = data

            videoSelectResponse
                .courseResponse
                ?.data
                ?.product
                ?.titles
                ?.let {
                    label = it
                }

            // For Super Coursers only from here
            (videoSelectResponse.itemList.firstOrNull { it is GoalWithSubData } as? GoalWithSubData)?.goalCards?.let {
                // Only the first goal card of the first GoalWithSubData item is used; a missing
                // item, card list or properties leaves goalTitle unchanged.
                val goalCard = it.getOrNull(0)
                goalCard?.properties?.let { cardProperties ->
                    goalTitle = cardProperties.title
                    // Set the GoalTitle in shared viewModel
                    courseVideoSharedViewModel.setGoalTitle(cardProperties.title)
                }
            }
            // Till here

            initViews()
            itemList.clear()
            // Both casts assume the response list is an ArrayList; the adapter gets the response
            // list itself, not the itemList copy.
            itemList.addAll(data.itemList as ArrayList<Any>)
            adapter.submitList(data.itemList as ArrayList<*>)
        }
        hideLoading()
    }

    private fun showLoadingState() {
        showLoading()
    }

    /**
     * Hides loading and error views, shows the no-network view with its retry button, and shows a
     * toast; the list's visibility is left unchanged.
     */
    private fun onNetworkError(e: Throwable) {
        e.printStackTrace()
        binding.loadingState.root.visibility = View.GONE
        binding.noNetworkState.root.visibility = View.VISIBLE
        binding.errorState.root.visibility = View.GONE
        StateViewUtils.playAnimation(binding.noNetworkState.stateAnimation)
        ToastUtil.showToast(requireContext(), getString(com.dornerio.tbapp.resource_module.R.string.network_not_found))
    }

    /**
     * The toast text comes from NetworkUtils for the given throwable; the errorState retry button
     * calls the same guarded load.
     */
    private fun onServerError(e: Throwable) {
        binding.loadingState.root.visibility = View.GONE
        binding.noNetworkState.root.visibility = View.GONE
        binding.errorState.root.visibility = View.VISIBLE
        StateViewUtils.playAnimation(binding.errorState.stateAnimation)
        val message = NetworkUtils.getErrorMessage(
            requireContext(),
            e
        )
        ToastUtil.showToast(requireContext(), message)
    }

    /**
     * Hides every state view and shows the list; showLoading does the reverse.
     */
    private fun hideLoading() {
        binding.loadingState.root.visibility = View.GONE
        binding.noNetworkState.root.visibility = View.GONE
        binding.errorState.root.visibility = View.GONE
        binding.videoSelectRv.visibility = View.VISIBLE
    }

    private fun showLoading() {
        binding.loadingState.root.visibility = View.VISIBLE
        binding.noNetworkState.root.visibility = View.GONE
        binding.errorState.root.visibility = View.GONE
        binding.videoSelectRv.visibility = View.GONE
    }

    override fun onStart() {
        super.onStart()
        // Balanced by the unregister call in onStop, so each runs once per start/stop cycle.
        EventBus.getDefault().register(this)
    }

    override fun onStop() {
        super.onStop()
        EventBus.getDefault().unregister(this)
    }

    /**
     * The attributes come from SuperLandingViewModel and are sent unchanged; calls reach here only
     * for super courses.
     */
    private fun trackGoalSuggestionClicked(clickedAttributes: GoalSuggestionClickedEventAttributes) {
        AnalyticsTracker.trackEvent(GoalSuggestionClickedEvent(clickedAttributes), activity)
    }

    private fun trackGoalSuggestionViewed(viewedData: GoalSuggestionViewedData) {
        AnalyticsTracker.trackEvent(GoalSuggestionViewedEvent(viewedData), activity)
    }

    /**
     * The cast assumes the host activity is a CourseVideoActivity. The event is posted after the
     * activity handles back.
     */
    private fun finishWithEvent() {
        (activity as CourseVideoActivity).onBackPressed()
        if (isSuperCourse) {
            // Both values are needed because the event carries the goal title; goalTitle is set
            // only after a successful response.
            if (goalId.isNotEmpty() && goalTitle.isNotEmpty()) {
                EventBus.getDefault().post(VideoSelectEvent(goalId, isSkillCourse, isSuperCourse, goalTitle))
            }
        } else {
            // Non-super courses always post, carrying the course id in place of a goal id and no
            // title.
            EventBus.getDefault().post(VideoSelectEvent(courseId, isSkillCourse, isSuperCourse))
        }
    }
}
