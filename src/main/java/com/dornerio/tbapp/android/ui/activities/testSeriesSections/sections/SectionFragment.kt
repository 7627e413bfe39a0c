/*
 * Shows the tests of one section of a test series as a paged RecyclerView, driven by a
 * fragment-scoped SectionViewModel and an activity-scoped shared view model. The fragment reads a
 * SectionBundle from its arguments and waits for the shared view model's first
 * TestSeriesSectionsResponses. It then picks the section by the bundle's index and asks
 * SectionViewModel for the first page of its first subsection. Page results arrive through
 * pageResultSource: while sectionPageResponse is null they are treated as the page itself, and
 * afterwards as list updates. Scrolling down, resuming and EventBus bookmark events load or patch
 * pages; items holds the last list given to the adapter, and isLoading stops load-more requests
 * from overlapping.
 */
package com.dornerio.tbapp.android.ui.activities.testSeriesSections.sections

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.lifecycle.ViewModelProviders
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import androidx.recyclerview.widget.SimpleItemAnimator
import com.dornerio.tbapp.R
import com.dornerio.tbapp.analytics.Analytics
import com.dornerio.tbapp.analytics.analytics_events.attributes.ErrorStateEventAttributes
import com.dornerio.tbapp.android.ui.activities.testSeriesSections.TestSeriesSectionsSharedViewModel
import com.dornerio.tbapp.android.ui.activities.testSeriesSections.fragments.sections.models.SectionHeader
import com.dornerio.tbapp.android.ui.activities.testSeriesSections.fragments.sections.models.SectionItemsResponse
import com.dornerio.tbapp.android.ui.activities.testSeriesSections.fragments.sections.models.suggestedTestsResponse.SuggestedTests
import com.dornerio.tbapp.base.utils.ViewUtils
import com.dornerio.tbapp.general.Common
import com.dornerio.tbapp.libs.utils.Utils
import com.dornerio.tbapp.models.bundles.SectionBundle
import com.dornerio.tbapp.models.testSeriesSections.TestSeriesSectionsResponses
import com.dornerio.tbapp.models.testSeriesSections.models.Section
import com.dornerio.tbapp.models.testSeriesSections.models.Subsection
import com.dornerio.tbapp.models.testSeriesSections.models.TestSeries
import com.dornerio.tbapp.models.testSeriesSections.models.sections.models.BookmarkTest
import com.dornerio.tbapp.models.testSeriesSections.models.sections.models.SectionPageResponse
import com.dornerio.tbapp.models.testSeriesSections.models.sections.models.TestSeriesSectionTest
import com.dornerio.tbapp.network.NetworkUtils as NetworkUtil
import com.dornerio.tbapp.network.RequestResult
import com.dornerio.tbapp.repo.sections.SectionsUtil
import com.dornerio.testapp.mobileverification.BaseFragment
import de.greenrobot.event.EventBus
import retrofit2.HttpException

/**
 * Must be built through newInstance so that its arguments carry the SectionBundle; all setup runs
 * from onViewCreated because it looks up views.
 */
class SectionFragment : BaseFragment() {

    /**
     * Created in initViewModels with a factory that receives the bundle, and only when
     * sectionBundle is non-null.
     */
    lateinit var viewModel: SectionViewModel
    lateinit var testSeriesSectionsSharedViewModel: TestSeriesSectionsSharedViewModel
    private var sectionBundle: SectionBundle? = null
    /**
     * Holds the first sections response from the shared view model; once it is set, later
     * successes go to handleUnexpectedSuccess and change nothing.
     */
    private var sectionsResponse: TestSeriesSectionsResponses? = null
    /**
     * Set in handleInitialSuccess; loadVisibleItems and retry check isInitialized because a reload
     * can run before it is set.
     */
    private lateinit var section: Section
    private var listResponse: SectionItemsResponse? = null
    /**
     * Stays null until the first page succeeds; hasNoPageResponse reads it to choose between
     * first-page handling and list handling.
     */
    private var sectionPageResponse: SectionPageResponse? = null
    /**
     * The list last given to the adapter, mixing headers, Section rows, tests and suggested tests.
     */
    private var items: ArrayList<Any>? = null
    private lateinit var adapter : SectionAdapter
    lateinit var linearLayoutManager: LinearLayoutManager
    /**
     * Set to true in checkLoadMore when a page is requested and cleared in handleItemsUpdate when
     * the rebuilt list arrives.
     */
    private var isLoading = false

    /**
     * A result of -1 makes checkLoadMore skip the request.
     */
    private fun subsectionPageCount(subsection: Subsection): Int {
        return viewModel.getPageCount(subsection)
    }

    // Number of list items from the index reported by the sections util on
    private val itemCount: Int get() {
        // With a start index of 3 and 24 items this gives 24 - 3 = 21. The result is 0 when
        // items is null or the util reports -1 (no tests).
        return items?.run {
            SectionsUtil.getTestsStartIndex(this)
                .takeIf { it != -1 }
                ?.let {
                    // Counts only the rows from the first test onward, so headers and section rows
                    // are not counted as loaded tests.
                    size - it
                }
        } ?: 0
    }

    private fun canLoadMore(subsection: Subsection): Boolean {
        return viewModel.canLoadMore(subsection)
    }

    private fun getTestSeries(responses: TestSeriesSectionsResponses): TestSeries? {
        return responses.testSeriesResponse.testSeries
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        super.onCreateView(inflater, container, savedInstanceState)
        // attachToRoot is false because the fragment manager adds the returned view to the
        // container itself.
        return inflater.inflate(R.layout.test_series_section_fragment, container, false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        init()
    }

    override fun onDestroyView() {
        super.onDestroyView()
    }

    override fun onStart() {
        super.onStart()
        // Registering the same subscriber twice makes EventBus throw, so registration happens only
        // when it is not already registered.
        if (!EventBus.getDefault().isRegistered(this)) EventBus.getDefault().register(this)
    }

    override fun onResume() {
        super.onResume()
        // Before the first page arrives there is no list to refresh, so visible pages are reloaded
        // only on later resumes.
        if (!hasNoPageResponse)
            loadVisibleItems()
    }

    override fun onStop() {
        super.onStop()
        // Pairs with onStart, so bookmark events posted while the fragment is stopped are not
        // delivered to it.
        EventBus.getDefault().unregister(this)
    }

    /**
     * Greenrobot EventBus finds this method by its name and calls it on the main thread for each
     * posted BookmarkTest.
     */
    fun onEventMainThread(bookmarkTest: BookmarkTest) {
        updateBookmark(bookmarkTest)
    }

    /**
     * Marks the cached series as accessible and redraws the rows, so the tests show their new
     * access state without a reload.
     */
    fun onPaymentSuccess() {
        markAccessible(true)
        refreshAdapter()
    }

    // Reloads every page that is currently visible on screen
    private fun loadVisibleItems() {
        val recyclerView = view!!.findViewById<RecyclerView>(R.id.test_series_section_rv)
        val layoutManager = recyclerView.layoutManager
        if (layoutManager !is LinearLayoutManager) return
        val start = layoutManager.findFirstVisibleItemPosition()
        val end = layoutManager.findLastVisibleItemPosition()
        val items = items.takeUnless {
            it.isNullOrEmpty()
        } ?: return
        val firstIndex = SectionsUtil.getTestsStartIndex(items)
            .takeIf {
                it != -1
            } ?: return
        // Kotlin integer division truncates toward zero. With first test index 3 and visible
        // positions 25 to 47, pageStart = 22 / 20 = 1 and pageEnd = 44 / 20 = 2, so pages 1 and 2
        // are reloaded; a start above the first test index, such as 0, gives page 0.
        val pageStart = (start - firstIndex) / PAGE_SIZE
        val pageEnd = (end - firstIndex) / PAGE_SIZE
        val subsection = viewModel.currentSubsection() ?: return
        for (page in pageStart..pageEnd) {
            // Page 0 is loaded again through loadPage with start 0 and limit PAGE_SIZE, while
            // later pages go through refreshPage.
            if (page == 0) {
                val bundle = sectionBundle
                if (bundle != null && this::section.isInitialized) {
                    loadPage(bundle, section, subsection, page, 0, PAGE_SIZE)
                }
            }
            else
                loadPageAt(subsection, page)
        }
    }

    private fun loadPageAt(subsection: Subsection, page: Int) {
        // For page 2 this gives offset 40 and limit 60; the limit is passed twice to refreshPage.
        val offset = page * PAGE_SIZE
        val limit = offset + PAGE_SIZE
        val bundle = sectionBundle
        val section = section
        if (bundle != null) {
            viewModel.refreshPage(bundle, section, subsection, page, offset, limit, limit)
        }
    }

    private fun readArguments() {
        val args = arguments
        if (args != null && args.containsKey(TEST_SERIES_SECTION_FRAGMENT_BUNDLE_KEY)) {
            // The cast is to a nullable type, so a key that maps to null leaves sectionBundle null
            // instead of throwing.
            sectionBundle = args.get(TEST_SERIES_SECTION_FRAGMENT_BUNDLE_KEY) as SectionBundle?
        } else {
            // Shows an error and finishes the host activity.
            finishWithInvalidBundle()
        }
    }

    private fun attachScrollListener() {
        view!!.findViewById<RecyclerView>(R.id.test_series_section_rv)
            .addOnScrollListener(object : RecyclerView.OnScrollListener() {
                override fun onScrolled(recyclerView: RecyclerView, dx: Int, dy: Int) {
                    super.onScrolled(recyclerView, dx, dy)
                    // Only downward scrolling (positive dy) can trigger a load-more check.
                    if (dy > 0)
                        checkLoadMore()
                }
            })
    }

    private fun observeViewModels() {
        // The shared result is observed with the view's lifecycle, so a recreated view gets the
        // latest value again and dispatchSuccess then ignores it once sectionsResponse is set.
        testSeriesSectionsSharedViewModel.getTestSeriesSectionsResult().observe(viewLifecycleOwner, { result ->
            dispatchResult(result)
        })
        viewModel.pageResultSource.observe(viewLifecycleOwner, { result ->
            result?.let { handleResult(it) }
        })
        // Each emission is a rebuilt list; handleItemsUpdate binds it, shows it and ends the
        // current load-more.
        viewModel.listResultSource.observe(viewLifecycleOwner, { result ->
            handleItemsUpdate(result)
        })
        viewModel.registrationResultSource.observe(viewLifecycleOwner, {
            it?.let { refreshAdapter() }
        })
        viewModel.getRegistrationSuccess().observe(viewLifecycleOwner, { registered ->
            loadVisibleItems()
            if (registered is Boolean && registered) {
                Common.showShortToast(context, getString(R.string.successfully_registered))
            } else {
                Common.showShortToast(context, getString(R.string.could_not_register))
            }
        })
    }

    private fun refreshAdapter() {
        // With a null or empty list there are no rows to redraw, so no notification is sent.
        val items = items?.takeUnless {
            it.isEmpty()
        } ?: return
        adapter.notifyDataSetChanged()
    }

    private fun onResultPending() {

    }

    private fun handleResult(result: RequestResult<Any>) {
        when (result) {
            is RequestResult.Loading -> handleLoading()
            is RequestResult.Success -> handleSuccess(result)
            is RequestResult.Error -> handleError(result)
        }
    }

    private fun handleLoading() {
        // Only the first load shows the progress view; later loading states change nothing on
        // screen.
        if (hasNoPageResponse)
            showLoadingState()
        else
            onResultPending()
    }

    private fun showLoadingState() {
        showLoading()
    }

    private fun handleSuccess(result: RequestResult.Success<Any>) {
        // The first success is expected to be a SectionPageResponse and every later one a
        // SectionItemsResponse; a result of the other type is dropped by the type checks.
        if (hasNoPageResponse)
            handlePageSuccess(result)
        else
            handleListSuccess(result)
    }

    private fun handlePageSuccess(result: RequestResult.Success<Any>) {
        val data = result.data
        // On a type mismatch sectionPageResponse stays null, so the next success is tried as the
        // page again.
        if (data !is SectionPageResponse) return
        sectionPageResponse = data
        hideLoading()
    }

    private fun handleListSuccess(result: RequestResult.Success<Any>) {
        val data = result.data
        if (data !is SectionItemsResponse) return
        listResponse = data
        submitItems(data.items)
    }

    private fun handleError(result: RequestResult.Error<Any>) {
        val error = result.error
        when {
            // With a network connection the failure is shown as a server error and reported to
            // analytics; without one the no-network state is shown instead.
            NetworkUtil.isNetworkAvailable(requireContext()) -> onServerError(error)
            else -> onNetworkError(error)
        }
    }

    private fun handleItemsUpdate(result: ArrayList<Any>) {
        // Tests get their series and analytics fields before the list reaches the adapter;
        // clearing isLoading afterwards lets the next scroll request another page.
        bindTests(result)
        submitItems(result)
        isLoading = false
    }

    private val hasNoPageResponse : Boolean get() {
        return sectionPageResponse == null
    }

    private fun dispatchResult(result: RequestResult<*>) {
        when (result) {
            is RequestResult.Loading -> onLoadingIgnored()
            is RequestResult.Success -> dispatchSuccess(result)
            is RequestResult.Error -> onErrorIgnored(result)
        }
    }

    private fun onLoadingIgnored() {}

    private fun onErrorIgnored(result: RequestResult.Error<*>) {}

    private fun dispatchSuccess(result: RequestResult.Success<*>) {
        // Only the first sections response sets up the screen.
        if (sectionsResponse == null)
            handleInitialSuccess(result)
        else
            handleUnexpectedSuccess(result)
    }

    private fun handleUnexpectedSuccess(result: RequestResult.Success<*>) {
        val data = result.data
        if (data !is TestSeriesSectionsResponses) return
    }

    private fun handleInitialSuccess(result: RequestResult.Success<*>) {
        val response = result.data
        if (response !is TestSeriesSectionsResponses) return
        sectionsResponse = response
        val bundle = sectionBundle ?: return
        // The section is picked by the bundle's index, and the initial load always uses its first
        // subsection; retry uses the selected subsection instead.
        val section = SectionsUtil.getSection(response, bundle.sectionIndex)
        setSection(section)
        val subsection = section.subsections[0]
        loadFirstPage(bundle, section, subsection)
    }

    /**
     * The order matters: the bundle is needed by the view model factory, the view model by the
     * observers and the adapter, the layout manager by the scroll listener, and showLoading comes
     * last so the progress view stays up until the first page arrives.
     */
    private fun init() {
        readArguments()
        initViewModels()
        observeViewModels()
        initRV()
        attachScrollListener()
        initNetworkContainer()
        showLoading()
    }

    private fun initNetworkContainer() {
        // Each empty-state container has its own retry view, and both buttons load the first page
        // again.
        view?.findViewById<View>(R.id.empty_state_no_network_container)
            ?.findViewById<TextView>(R.id.retry)
            ?.setOnClickListener {
                retry()
            }
        view?.findViewById<View>(R.id.empty_state_error_container)
            ?.findViewById<TextView>(R.id.retry)
            ?.setOnClickListener {
                retry()
            }
    }

    private fun initViewModels() {
        sectionBundle?.let {
            viewModel = ViewModelProviders.of(this, SectionViewModelFactory(it, requireContext()))
                .get(SectionViewModel::class.java)
        }
        testSeriesSectionsSharedViewModel = ViewModelProviders.of(requireActivity())
            .get(TestSeriesSectionsSharedViewModel::class.java)
    }

    private fun initRV() {
        // The same layout manager is kept in a field because checkLoadMore reads its counts.
        linearLayoutManager = LinearLayoutManager(activity, LinearLayoutManager.VERTICAL, false)
        requireView().findViewById<RecyclerView>(R.id.test_series_section_rv)
            .apply {
                layoutManager = linearLayoutManager
            }
        adapter = SectionAdapter(requireContext(), viewModel)
        val itemDecorator = SectionItemDecoration()
        requireView().findViewById<RecyclerView>(R.id.test_series_section_rv).addItemDecoration(itemDecorator)
        // Change animations are turned off next, so rows updated through notifyItemChanged are
        // rebound without a cross-fade.
        requireView().findViewById<RecyclerView>(R.id.test_series_section_rv).adapter = adapter
        (requireView().findViewById<RecyclerView>(R.id.test_series_section_rv).itemAnimator as SimpleItemAnimator).supportsChangeAnimations =
            false
    }

    private fun submitItems(items: ArrayList<Any>) {
        // The list is stored before it is submitted so that itemCount, loadVisibleItems and
        // updateBookmark see the same list as the adapter.
        this.items = items
        adapter.submitList(items)
    }

    // Fills in the analytics and parent product details of every test in the list
    private fun bindTests(list: ArrayList<Any>) {
        // Before the sections response arrives the tests are left unbound.
        val response = sectionsResponse ?: return
        val series = getTestSeries(response) ?: return
        var moduleName = ""
        var sectionName = ""
        var subsectionName = ""
        // The first pass keeps the name of the last Section item and of its last selected
        // subsection.
        for (item in list) {
            if (item is Section) {
                sectionName = item.name
                for (sub in item.subsections) {
                    if (sub.selected) {
                        subsectionName = sub.name
                    }
                }
            }
        }
        // The second pass gives each test the module of the closest header or Section row before
        // it: a header supplies its title string and a Section row supplies "subSection".
        for (item in list) {
            if (item is SectionHeader)
                moduleName = requireContext().getString(item.titleResId)
            if (item is Section)
                moduleName = "subSection"
            if (item is TestSeriesSectionTest) {
                bindTest(item, series, moduleName, sectionName, subsectionName)
            } else if (item is SuggestedTests) {
                item.testSeriesSectionTest?.let {
                    bindTest(it, series, moduleName, sectionName, subsectionName)
                }
            }
        }
    }

    private fun bindTest(
        test: TestSeriesSectionTest,
        series: TestSeries,
        moduleName: String,
        sectionName: String,
        subsectionName: String
    ) {
        bindTestDetails(test, series, moduleName, sectionName, subsectionName)
        attachSeries(test, series)
        // Status is updated before the other properties, after the parent details and series are
        // set.
        SectionsUtil.updateTestStatus(requireContext(), test)
        SectionsUtil.updateTestProperties(test)
    }

    private fun bindTestDetails(
        test: TestSeriesSectionTest,
        series: TestSeries,
        moduleName: String,
        sectionName: String,
        subsectionName: String
    ) {
        test.parentProductName = series.details.name
        test.parentProductId = series.details.id
        test.parentProductCategory = "Test Series"
        test.parentProductType = "Test Series"
        test.parentFree = series.details.isFree
        // parentInPass is only ever set to true here and is not reset for other purchase channels.
        if (series.details.canPurchaseThrough == "TBPass") test.parentInPass = true
        test.testExpiry = test.endTime
        test.module = moduleName
        test.testSection = sectionName
        test.testSubSection = subsectionName
        test.testPrimaryExam = ""
        test.testExamCategory = ""
    }

    private fun attachSeries(test: TestSeriesSectionTest, series: TestSeries) {
        test.testSeries = series
    }

    private fun updateBookmark(bookmarkTest: BookmarkTest) {
        val items = items
        // Stays -1 unless a matching test sits at the position the event reported.
        var position = -1
        if (items != null) {
            var index = 0
            for (item in items) {
                if (item is TestSeriesSectionTest && bookmarkTest.id.equals(item.id)) {
                    // Every matching row gets the new saved state. position records the match at
                    // the position the event reported.
                    if (index == bookmarkTest.position) position = index
                    item.isSaved = bookmarkTest.isSaved
                }
                if (item is SuggestedTests && bookmarkTest.id.equals(item.testSeriesSectionTest?.id)) {
                    if (index == bookmarkTest.position) position = index
                    item.testSeriesSectionTest?.isSaved = bookmarkTest.isSaved
                }
                index++
            }
        }
        // With no list there is nothing to resubmit or notify.
        submitItems(items ?: return)
        adapter.notifyItemChanged(position)
    }

    private fun onNetworkError(e : Throwable) {
        // Shows only the no-network container and hides the error and progress views.
        view?.findViewById<View>(R.id.empty_state_no_network_container)?.visibility = View.VISIBLE
        view?.findViewById<View>(R.id.empty_state_error_container)?.visibility = View.GONE
        view?.findViewById<View>(R.id.progress_bar_container)?.visibility = View.GONE
        ViewUtils.setupEmptyState(view?.findViewById<View>(R.id.empty_state_no_network_container))
        Utils.showMessage(requireContext(), getString(R.string.network_not_found))
    }

    private fun onServerError(e : Throwable) {
        // Shows only the error container and hides the no-network and progress views.
        view?.findViewById<View>(R.id.empty_state_error_container)?.visibility = View.VISIBLE
        view?.findViewById<View>(R.id.empty_state_no_network_container)?.visibility = View.GONE
        view?.findViewById<View>(R.id.progress_bar_container)?.visibility = View.GONE
        ViewUtils.setupEmptyState(view?.findViewById<View>(R.id.empty_state_error_container))
        Utils.showMessage(requireContext(), NetworkUtil.getErrorMessage(requireContext(), e))
        // Besides the message shown to the user, the failure is sent as an analytics error event.
        postServerError(e)
    }

    private fun postServerError(error: Throwable) {
        val eventAttributes = ErrorStateEventAttributes()
        eventAttributes.screen = Analytics.getCurrentScreenName()
        eventAttributes.errorMsg = NetworkUtil.getErrorMessage(context, error)
        // getFileLineNo is called from here, so its caller frame is meant to describe this
        // reporting method.
        eventAttributes.fileLineNo = getFileLineNo()
        eventAttributes.setConstantAttributes(requireContext())
        if (error is HttpException) {
            // Falls back to -1 when the exception carries no raw response.
            eventAttributes.errorCode = error.response()?.raw()?.code ?: -1
            eventAttributes.api = error.response()?.raw()?.request?.url?.toUrl().toString()
        }
        postErrorEvent(eventAttributes, error)
    }

    private fun retry() {
        // Retry needs the bundle and the section and reloads the selected subsection from its
        // first page.
        val bundle = sectionBundle ?: return
        if (!this::section.isInitialized) return
        val subSection = section.selectedSubSection ?: return
        loadFirstPage(bundle, section, subSection)
    }

    private fun setSection(section: Section) {
        this.section = section
        // The view model keeps its own copy of the current section.
        viewModel.setSection(section)
    }

    // Requests the next page once the list is scrolled close to its end
    private fun checkLoadMore() {
        val visibleItemCount: Int = linearLayoutManager.getChildCount()
        val totalItemCount: Int = linearLayoutManager.getItemCount()
        val pastVisibleItems: Int = linearLayoutManager.findFirstVisibleItemPosition()

        if (!isLoading) {
            // A load triggers within 10 rows of the end: with 8 rows visible, first visible
            // position 75 and 90 rows in total, 8 + 75 = 83 >= 80, so the next page is requested.
            if ((visibleItemCount + pastVisibleItems) >= totalItemCount - 10) {
                val subsection = viewModel.currentSubsection() ?: return
                if (canLoadMore(subsection)) {
                    // A page count of -1 means no further page is known, so nothing is requested
                    // and isLoading stays false.
                    val subsectionPageCount = subsectionPageCount(subsection).takeUnless { it == -1 } ?: return
                    isLoading = true
                    // The start offset is the number of loaded test rows, not the adapter
                    // position; 24 items with tests from index 3 give a start of 21.
                    loadSubsectionPage(sectionBundle ?: return, section, subsection, subsectionPageCount, itemCount)
                }
            }
        }
    }

    private fun loadFirstPage(bundle: SectionBundle, section: Section, subsection: Subsection) {
        // The first page is page 0 at offset 0, holding PAGE_SIZE tests.
        viewModel.loadFirstPage(bundle, section, subsection, 0, 0, PAGE_SIZE)
    }

    private fun loadPage(bundle: SectionBundle, section: Section, subsection: Subsection, page: Int, start: Int, limit: Int) {
        viewModel.loadPage(bundle, section, subsection, page, start, limit)
    }

    private fun loadSubsectionPage(bundle: SectionBundle, section: Section, subsection: Subsection, page: Int, start: Int) {
        // PAGE_SIZE is passed as both of the last two values.
        viewModel.loadSubsectionPage(bundle, section, subsection, page, start, PAGE_SIZE, PAGE_SIZE)
    }

    private fun showLoading() {
        view?.let {
            // Shows the progress view and hides both empty states; hideLoading hides all three.
            it.findViewById<View>(R.id.progress_bar_container).visibility = View.VISIBLE
            it.findViewById<View>(R.id.empty_state_no_network_container).visibility = View.GONE
            it.findViewById<View>(R.id.empty_state_error_container).visibility = View.GONE
        }
    }

    private fun hideLoading() {
        view?.let {
            it.findViewById<View>(R.id.progress_bar_container).visibility = View.GONE
            it.findViewById<View>(R.id.empty_state_no_network_container).visibility = View.GONE
            it.findViewById<View>(R.id.empty_state_error_container).visibility = View.GONE
        }
    }

    private fun finishWithInvalidBundle() {
        Utils.showError(requireContext(), "Invalid bundle")
        // Finishing the activity also closes this fragment.
        requireActivity().finish()
    }


    private fun markAccessible(isAccessible: Boolean) {
        // Does nothing until the sections response has arrived; once it has, the cached access
        // details are set to allow access.
        sectionsResponse?.let {
            it.testSeriesResponse.testSeries.studentStats.accessDetails.canAccess = true
        }
    }

    private fun getFileLineNo(): String {
        // Builds a "SimpleClassName.method():line" string from the frame at index 2 of the current
        // thread's stack trace.
        return Thread.currentThread().stackTrace[2].className.substring(Thread.currentThread().stackTrace[2].className.lastIndexOf(".") + 1) + "." +
                Thread.currentThread().stackTrace[2].methodName + "():" + Thread.currentThread().stackTrace[2].lineNumber
    }

    companion object Factory {

        /**
         * The same key is used by newInstance to write the bundle and by readArguments to read it.
         */
        private const val TEST_SERIES_SECTION_FRAGMENT_BUNDLE_KEY = "TestSeriesSectionFragmentBundle"

        /**
         * Number of tests per page; all page and offset arithmetic is based on it.
         */
        private const val PAGE_SIZE = 20

        fun createBundle(
            sectionIndex: Int,
            testSeriesId: String,
            testType: String,
            isEnrolled: Boolean,
            itemIndex: Int,
            flowIdentifier: Int
        ): SectionBundle {
            return SectionBundle(sectionIndex, testSeriesId, testType, isEnrolled, itemIndex, flowIdentifier)
        }

        fun newInstance(sectionBundle: SectionBundle): SectionFragment {
            val fragment = SectionFragment()
            val bundle = Bundle()
            // Stored as a Parcelable, so the SectionBundle is restored with the fragment's
            // arguments.
            bundle.putParcelable(TEST_SERIES_SECTION_FRAGMENT_BUNDLE_KEY, sectionBundle)
            fragment.arguments = bundle
            return fragment
        }
    }
}
