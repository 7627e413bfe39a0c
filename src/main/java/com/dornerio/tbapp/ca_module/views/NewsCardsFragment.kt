/*
 * Shows a swipeable pager of current-affairs news cards for one selected day, with question cards
 * mixed in, day navigation, pull-to-refresh, language switching, analytics events and a bottom tab
 * bar. The calendar field holds the selected day. The arrow buttons, date picker, refresh,
 * deeplink and language change all rewrite it and then call fetchNews on the view model, directly
 * or through loadNewsForDate, followed by observeNewsList, which pushes each result into the
 * adapter. setupViews must run after onCreateView has inflated the binding, and initViewModel must
 * come before setupViewPager because the adapter is built with the view model. Page changes update
 * currentIndex and selectedNewsId, which later reloads and analytics events read back.
 */
package com.dornerio.tbapp.ca_module.views

import android.animation.Animator
import android.app.DatePickerDialog
import android.content.Context
import android.content.DialogInterface
import android.content.Intent
import android.os.Bundle
import android.os.Handler
import android.util.TypedValue
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.Window
import android.widget.RelativeLayout

import androidx.core.content.res.ResourcesCompat
import androidx.databinding.DataBindingUtil
import androidx.fragment.app.DialogFragment
import androidx.fragment.app.Fragment
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelProvider
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout
import androidx.viewpager.widget.ViewPager

import com.dornerio.tbapp.analytics.AnalyticsTracker
import com.dornerio.tbapp.analytics.AppRemoteConfig
import com.dornerio.tbapp.base.utils.ImageLoader
import com.dornerio.tbapp.base.utils.ViewUtils
import com.dornerio.tbapp.ca_module.SavedNewsActivity
import com.dornerio.tbapp.ca_module.customViews.TranslationToast
import com.dornerio.tbapp.ca_module.model.MyDateUtils
import com.dornerio.tbapp.ca_module.model.OnFragmentChangeListener
import com.dornerio.tbapp.ca_module.model.QuestionCard
import com.dornerio.tbapp.ca_module.model.Status
import com.dornerio.tbapp.models.bundles.CABundle
import com.dornerio.tbapp.models.bundles.DashboardBottomNavBundle
import com.dornerio.tbapp.models.currentAffair.NewsCard
import com.dornerio.tbapp.models.misc.UIComponent
import com.dornerio.tbapp.network.NetworkUtils
import com.dornerio.tbapp.libs.DateUtils
import com.dornerio.tbapp.repo.repositories.LanguageRepository
import com.dornerio.tbapp.repo.repositories.NewsRepository
import com.dornerio.tbapp.repo.repositories.NoteRepository
import com.dornerio.tbapp.resource_module.R

import analyticsdata.CardChangeSource
import analyticsdata.CardEventData
import analytics.event.ItemEventData
import analyticsdata.NewsViewedEventData
import analyticsdata.TranslationEventData
import analyticsdata.TranslationStatus

import analyticsevents.CardEvent
import analyticsevents.LanguageEvent
import analyticsevents.NewsViewedEvent
import analyticsevents.TranslationEvent

import toasts.ToastUtils
import navigation.CustomTabManager
import navigation.Navigator
import navigation.NewsPresenter
import bindings.FragmentNewsCardBinding
import viewmodels.NewsCardsViewModel
import prefs.ScreenUtils
import adapters.NewsCardsAdapter
import adapters.NewsCardsListener
import translation.TranslationHelper

import java.util.Calendar
import java.util.Date
import java.util.Locale

class NewsCardsFragment : Fragment(), NewsCardsListener, SwipeRefreshLayout.OnRefreshListener, OnFragmentChangeListener {
    /**
     * Set in onCreateView; every view method reads it, so none of them may run before inflation.
     */
    lateinit var binding: FragmentNewsCardBinding
    private lateinit var viewModel: NewsCardsViewModel
    /**
     * Cleared after the first non-empty successful load, so the language and viewed-news events
     * for the initial page are sent once per fragment instance.
     */
    private var isFirstLoad = true
    private lateinit var pageLanguage: String
    /**
     * Pager position of the shown card, counting question cards; the analytics methods use it as
     * an adapter index.
     */
    private var currentIndex = 0
    private var awaitingDateUpdate = false
    /**
     * Dashed date string read from ScreenUtils when the view is created and passed into every
     * QuestionCard; onNextDateReceived only moves it to a later date.
     */
    private var webEventSentDate = ""
    /**
     * Id of the last news card selected in the pager; indexOfSelectedNews uses it to keep the same
     * card in view after a reload. It stays empty until a news page is selected.
     */
    private var selectedNewsId = ""
    /**
     * The selected day. Several paths replace the object outright, while the arrow buttons change
     * it in place by one day.
     */
    private var calendar: Calendar = Calendar.getInstance()
    /**
     * Set by setDateAndLoad. The next top-hint tap then calls presenter refresh instead of jumping
     * to the first card, and clears the flag.
     */
    private var refreshPending = false
    /**
     * Set by updateLanguage so that the next loaded list scrolls the pager to currentIndex once.
     */
    private var pendingInitialScroll = false
    /**
     * Set by updateLanguage so that the next successful load sends a translation event for the
     * shown card.
     */
    private var pendingAnalyticsSend = false
    /**
     * Limits the "translation not available" toast to once per language; updateLanguage resets it.
     */
    private var translationShown = false
    lateinit var adapter: NewsCardsAdapter
    private var presenter: NewsPresenter? = null
    private lateinit var customTab: CustomTabManager
    private var hasData = true
    /**
     * Changed only when a header animation ends, so during the 200 ms slide it still holds the
     * previous state.
     */
    private var toolbarHidden = false
    private var lastSelectedPosition = 0
    /**
     * Filled by readArguments and read only by the deeplink handling in setupViewPager and
     * observeNewsList.
     */
    private var dateString: String? = null
    /**
     * deeplinkHandled and articleScrolled make the deeplink date jump and the deeplink scroll
     * happen at most once each.
     */
    private var deeplinkHandled = false
    private var articleScrolled = false
    private var articleId: String? = null
    private var openedFrom: String? = null
    /**
     * Read from remote config when the fragment is constructed. addQuestionCards steps by this
     * value, so it must be positive or the insert loop never advances.
     */
    private var questionCardInterval = AppRemoteConfig.getInstance().showQuizCardAfterXNumber.toInt()
    /**
     * The next slot addQuestionCards fills.
     */
    private var nextQuestionIndex = 1
    /**
     * The language in force before the latest updateLanguage call, reported in the translation
     * event.
     */
    private var previousLanguage = ""

    override fun onAttach(context: Context) {
        super.onAttach(context)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // pageLanguage is lateinit; loading it here, before onCreateView, lets every later fetch
        // and analytics call read it.
        loadLanguage()
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        // Read before the first load so that the QuestionCards built after it carry the stored
        // date.
        webEventSentDate = ScreenUtils.getWebEventSentDate()

        binding = DataBindingUtil.inflate(
            inflater,
            com.dornerio.tbapp.ca_module.R.layout.fragment_news_card,
            container,
            false
        )
        readArguments()
        return binding.root
    }

    /**
     * Keys missing from a present bundle yield empty strings; with no bundle, the three fields
     * stay null.
     */
    private fun readArguments() {
        arguments?.let {
            dateString = it.getString("date_string", "")
            articleId = it.getString("article_id", "")
            openedFrom = it.getString("opened_from", "")
        }
    }

    override fun onDetach() {
        super.onDetach()
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        setupViews(view)
    }

    override fun onNewsSaveChanged(noteId: String, saved: Boolean) {
        // Records the save state in the view model, then redraws every page, since the adapter is
        // not told which position holds the changed note.
        viewModel.updateNoteSaved(noteId, saved)
        adapter.notifyDataSetChanged()
    }

    /**
     * Order matters. The view model must exist before the adapter in setupViewPager, and
     * setupViewPager may move calendar to a linked note date before loadNews reads it for the
     * first fetch.
     */
    private fun setupViews(view: View) {
        initViewModel()
        setupCalendarButton()
        setupCustomTab()
        setupViewPager(view)
        setupRefresh()
        loadNews()
        setupBottomTabs()
        binding.backButton.visibility = View.GONE
    }

    private fun initViewModel() {
        // The provider is scoped to this fragment, so a view model it already holds is reused
        // across view recreation; the lambda builds one with fresh repositories only when none
        // exists.
        viewModel = ViewModelProvider(
            this,
            ViewModelInitializer(NewsCardsViewModel::class) {
                NewsCardsViewModel(
                    NewsRepository(),
                    LanguageRepository(),
                    NoteRepository()
                )
            }
        ).get(NewsCardsViewModel::class.java)
    }

    private fun loadLanguage() {
        // Prefers the saved language and falls back to ScreenUtils.getLanguage only when the saved
        // value is null.
        pageLanguage = ScreenUtils.getSavedLanguage() ?: ScreenUtils.getLanguage()
    }

    private fun setupCalendarButton() {
        binding.calendarIcon.setImageDrawable(
            ResourcesCompat.getDrawable(
                resources,
                ImageLoader.getCalendarIconRes(),
                null
            )
        )
        // Opens the language and date bottom sheet for the selected day.
        binding.calendarIcon.setOnClickListener {
            val year = calendar.get(Calendar.YEAR)
            val month = calendar.get(Calendar.MONTH)
            val day = calendar.get(Calendar.DAY_OF_MONTH)
            openCalendarSheet(MyDateUtils.getDateInUrlFormat(year, month, day))
        }
    }

    private fun setupRefresh() {
        binding.swipeRefresh.setOnRefreshListener(this)
    }

    private fun setupViewPager(view: View) {
        // The adapter calls back into this fragment as its NewsCardsListener and reads the view
        // model, which initViewModel must already have created.
        adapter = NewsCardsAdapter(this, true, activity as Context, viewModel)
        binding.viewPager.adapter = adapter
        // A linkedNoteDate argument moves the selected day and the header before loadNews runs, so
        // the first fetch targets that day.
        arguments?.getString("linkedNoteDate")?.let { linkedDate ->
            calendar = MyDateUtils.convertStringToCalendar(linkedDate, MyDateUtils.getDateFormatDash())
            loadDate(linkedDate)
        }

        showTodayTitle()
        // Seeds the adapter with the note number TTS is on, when the host CAActivity has a TTS
        // handler.
        if (activity != null) {
            (activity as CAActivity).ttsEventsHandler?.let {
                adapter.setNoteIndex(it.currentNoteNum)
            }
        }

        // Keeps fragment state in step with the pager. The start of a drag hides the chrome, and a
        // page selection updates the indices, the date header and TTS.
        binding.viewPager.setOnPageChangeListener(object : ViewPager.OnPageChangeListener {

            // Per-listener state. hasScrolledPastThreshold arms a single header hide per drag, and
            // lastDate remembers the day shown in the header so that loadDate runs only when it
            // changes.
            private var isDragging = false
            private var hasScrolledPastThreshold = false
            private var isVideoPage = false
            private val scrollThreshold = 0.5f
            private var lastDate = ""
            override fun onPageScrollStateChanged(state: Int) {
                // Only the first DRAGGING state after a non-drag arms the hide; any other state,
                // settling included, clears isDragging.
                if (!isDragging && state == ViewPager.SCROLL_STATE_DRAGGING) {
                    isDragging = true
                    hasScrolledPastThreshold = true
                } else {
                    isDragging = false
                }
                // Every scroll state change flags a swap on the TTS handler.
                if (activity != null) {
                    (activity as CAActivity).ttsEventsHandler?.let {
                        it.setSwap(true)
                    }
                }
            }

            override fun onPageScrolled(position: Int, positionOffset: Float, positionOffsetPixels: Int) {
                // Fires once per drag. On either side of the 0.5 offset the header and nav are
                // hidden, and the flag is then cleared.
                if (hasScrolledPastThreshold) {
                    if (scrollThreshold > positionOffset) {
                        hideHeaderAndNav()
                    } else {
                        hideHeaderAndNav()
                    }
                    hasScrolledPastThreshold = false
                }
            }

            override fun onPageSelected(position: Int) {
                // The fragment and the adapter each track the position, and the note index follows
                // the page so that TTS refers to the shown card.
                currentIndex = position
                adapter.currentPosition = position

                adapter.setNoteIndex(position)

                if (isVideoPage) {
                    isVideoPage = false
                }

                // Sent for every selected page; sendNewsViewedAnalytics sends nothing for question
                // cards.
                sendNewsViewedAnalytics(position)

                if (adapter.getItem(position) is NewsCard) {
                    // Remembered so that a later reload of the list can land on the same article.
                    selectedNewsId = (adapter.getItem(position) as NewsCard)._id
                }

                if (adapter.getItem(position) is NewsCard) {
                    if ((adapter.getItem(position) as NewsCard).isVideoItem()) {
                        isVideoPage = true
                    }
                }

                // A question card stops TTS and hides the loading indicator and the top hint.
                if (adapter.getItem(position) is QuestionCard && activity != null) {
                    // Stop TTS when question card is shown
                    (activity as CAActivity).ttsEventsHandler?.stopMediaPlayingCompletely(true)
                    hideLoadingIndicator()
                    hideTopHint()
                }

                if (adapter.getItem(position) is NewsCard) {
                    // The header date is recomputed only when a swipe crosses into a card of
                    // another day, for example from the last card of one day to the first card of
                    // the next batch.
                    if ((adapter.getItem(position) as NewsCard).servesOn != lastDate) {
                        loadDate((adapter.getItem(position) as NewsCard).servesOn)
                        lastDate = (adapter.getItem(position) as NewsCard).servesOn
                    }
                }

                if (adapter.getItem(position) is QuestionCard ) {
                    // Question cards carry their own date string; crossing into a new day on one
                    // also stops TTS.
                    if ((adapter.getItem(position) as QuestionCard).date != lastDate) {
                        loadDate((adapter.getItem(position) as QuestionCard).date)
                        lastDate = (adapter.getItem(position) as QuestionCard).date
                        // Stop TTS when question card is shown
                        if (activity != null) {
                            (activity as CAActivity).ttsEventsHandler?.stopMediaPlayingCompletely(true)
                        }
                    }
                }

            }
        })
        // Hidden until toggleHeaderAndNav shows it. A tap either performs a pending presenter
        // refresh or jumps back to the first card.
        binding.topHint.visibility = View.GONE
        binding.topHint.setOnClickListener {
            if (refreshPending) {
                refreshPending = false
                presenter?.refresh()
            } else if (adapter.count != 0) {
                // Jumping to the first card resets the selected day to now and sets the header
                // from that card's date; the header and nav hide 1.5 seconds later.
                calendar = Calendar.getInstance()
                if (adapter.getItem(0) is NewsCard) {
                    loadDate((adapter.getItem(0) as NewsCard).servesOn)
                } else if (adapter.getItem(0) is QuestionCard) {
                    loadDate((adapter.getItem(0) as QuestionCard).date)
                }

                binding.viewPager.setCurrentItem(0, true, 0)
                Handler().postDelayed({
                    hideHeaderAndNav()
                }, 1500)
                binding.topHint.visibility = View.GONE
            }
        }

        binding.archiveButton.setOnClickListener { openArchive("") }
        binding.savedButton.setOnClickListener { openSavedNews() }

        binding.previousDayButton.setOnClickListener {
            // Changes calendar in place; onDateSelected then reports the card being left before it
            // clears the pager and fetches the new day.
            calendar.add(Calendar.DAY_OF_YEAR, -1)
            val year = calendar.get(Calendar.YEAR)
            val month = calendar.get(Calendar.MONTH)
            val day = calendar.get(Calendar.DAY_OF_MONTH)
            if (activity != null) {
                (activity as CAActivity).ttsEventsHandler?.stopMediaPlayingCompletely(true)
            }
            onDateSelected(year, month, day, " Left")
            binding.topHint.visibility = View.GONE
        }
        binding.dateText.setOnClickListener {
            if (activity != null) {
                (activity as CAActivity).ttsEventsHandler?.stopMediaPlayingCompletely(true)
            }
            // TTS stops before the picker opens; a picked date goes through onDateSelected, like
            // the arrow buttons.
            showDatePicker()
        }

        binding.nextDayButton.setOnClickListener {
            calendar.add(Calendar.DAY_OF_YEAR, 1)
            val year = calendar.get(Calendar.YEAR)
            val month = calendar.get(Calendar.MONTH)
            val day = calendar.get(Calendar.DAY_OF_MONTH)
            if (activity != null) {
                (activity as CAActivity).ttsEventsHandler?.stopMediaPlayingCompletely(true)
            }
            onDateSelected(year, month, day, " Right")
            binding.topHint.visibility = View.GONE
        }

        binding.backButton.setOnClickListener { requireActivity().onBackPressed() }

        // A deeplink carrying a ddMMyyyy date string jumps to that day once. Dates after now are
        // ignored, and a parse failure is printed and skipped.
        if ("Deeplink".equals(openedFrom, ignoreCase = false) && !deeplinkHandled) {
            try {
                val caNewsDate: Date? = dateString?.let { MyDateUtils.convertStringToDate(it, "ddMMyyyy") }
                if (caNewsDate != null && !caNewsDate.after(Date())) {
                    val calendar = Calendar.getInstance()
                    calendar.time = caNewsDate
                    setDateAndLoad(
                        calendar.get(Calendar.YEAR),
                        calendar.get(Calendar.MONTH),
                        calendar.get(Calendar.DAY_OF_MONTH))
                    deeplinkHandled = true
                }
            } catch (e: Exception) {
                e.printStackTrace()
            }
        }
    }

    private fun setupCustomTab() {
        // Uses the host activity's fragment manager, so the fragment must be attached when
        // setupViews runs.
        customTab = CustomTabManager(context, activity!!.supportFragmentManager)
    }

    /**
     * First fetch for the selected day, passing true as the third fetchNews argument where
     * loadNewsForDate and onDateRangeSelected pass false. Only an explicit false availability
     * shows the toast; null does not.
     */
    private fun loadNews() {
        val date = MyDateUtils.getDateInDashedFormat(
            calendar.get(Calendar.YEAR),
            calendar.get(Calendar.MONTH),
            calendar.get(Calendar.DAY_OF_MONTH)
        )
        viewModel.fetchNews(date, pageLanguage, true)
        observeNewsList()
        viewModel.getTranslationAvailability().observe(viewLifecycleOwner, Observer { available ->

            if (available == false && !translationShown) {

                val language = TranslationHelper.getLanguageName(pageLanguage)

                val toast = TranslationToast()
                toast.show(requireContext(), "$language translation not available")

                translationShown = true
            }
        })
    }

    private fun observeNewsList() {
        // Each call adds an observer. A non-empty SUCCESS removes every observer for the view
        // lifecycle. LOADING with data fills the pager early and keeps observing. Empty SUCCESS or
        // LOADING results leave the pager unchanged.
        viewModel.getNewsList().observe(viewLifecycleOwner, Observer { resource ->
            if (view == null) return@Observer

            when (resource.status) {

                Status.SUCCESS -> {
                    if (!resource.data.isNullOrEmpty()) {
                        hasData = false

                        setLoading(false)

                        adapter.setNews(resource.data!!)

                        // indexOfSelectedNews searches the news-only list and falls back to 0, and
                        // the result is applied before question cards are inserted.
                        currentIndex = indexOfSelectedNews(resource.data!!)

                        // Handle deeplink scrolling
                        val deeplinkIndex = if ("Deeplink".equals(openedFrom, ignoreCase = false) && !articleScrolled) {
                            resource.data.takeIf { !articleId.isNullOrEmpty() }?.let {
                                val index = indexOfNewsId(it, articleId ?: "")
                                articleScrolled = true
                                binding.viewPager.currentItem = index
                                index
                            } ?: -1
                        } else -1

                        // Initial scroll if required, and no deeplink scroll done
                        if (pendingInitialScroll && deeplinkIndex == -1) {
                            binding.viewPager.currentItem = currentIndex
                            pendingInitialScroll = false
                        }

                        // add question card for every Nth card
                        addQuestionCards()

                        binding.swipeRefresh.setRefreshing(false)

                        // The initial language and viewed-news events fire only on the first
                        // non-empty success.
                        if (isFirstLoad) {
                            sendLanguageAnalytics(resource.data!!)
                            sendNewsViewedAnalytics(currentIndex)
                            isFirstLoad = false
                        }
                        if (pendingAnalyticsSend) {
                            sendViewedNewsAnalytics(currentIndex)
                            pendingAnalyticsSend = false
                        }
                        // Stops listening once a full list is shown; each later fetch path calls
                        // observeNewsList again.
                        viewModel.getNewsList().removeObservers(viewLifecycleOwner)
                        return@Observer
                    }
                }

                Status.LOADING -> {
                    if (!resource.data.isNullOrEmpty()) {
                        hasData = false

                        setLoading(false)

                        adapter.setNews(resource.data!!)

                        currentIndex = indexOfSelectedNews(resource.data!!)

                        // Initial scroll if required
                        if (pendingInitialScroll) {
                            binding.viewPager.currentItem = currentIndex
                            pendingInitialScroll = false
                        }

                        binding.swipeRefresh.setRefreshing(false)

                        // A linkedNoteId argument scrolls to that note on every LOADING result
                        // that has data.
                        arguments?.getString("linkedNoteId")?.let { linkedId ->
                            scrollToLinkedNote(adapter.items, linkedId)
                        }
                        return@Observer
                    }
                }

                Status.ERROR -> {
                    // When MyDateUtils.compareDate holds for the selected day and now, the
                    // selected day moves to the date from getNextUrlDate and that day is fetched.
                    // The observer stays attached to receive it.
                    if (MyDateUtils.compareDate(calendar.time, Calendar.getInstance().time)) {
                        val date = MyDateUtils.getNextUrlDate(
                            MyDateUtils.javaToServerDate(calendar.time)
                        )

                        calendar = MyDateUtils.convertStringToCalendar(date, MyDateUtils.getDateFormatDash())
                        viewModel.fetchNews(date, pageLanguage, true)
                        return@Observer
                    }
                }
            }

            // Otherwise, an error while cards are already shown and there is no connection puts
            // the adapter in its no-internet state.
            if (resource.status == Status.ERROR && !adapter.isEmpty && !NetworkUtils.isConnected(
                    context
                )
            ) {
                adapter.showNoInternet()
            }
        })
    }

    /**
     * Inserts a QuestionCard at indices interval, 2×interval and so on of the growing list, so
     * each step counts the question card inserted before it. With interval 3 and seven news cards:
     * insert at 3 (size 8), then at 6 (size 9); 9 is not below 9, so the loop stops. It relies on
     * running once per full setNews.
     */
    private fun addQuestionCards() {

        // setNews has just replaced the whole list, so the slots are counted from its start.
        nextQuestionIndex = questionCardInterval

        while (nextQuestionIndex < adapter.items.size) {

            adapter.items.add(nextQuestionIndex, QuestionCard(webEventSentDate))

            nextQuestionIndex += questionCardInterval
        }

        adapter.notifyDataSetChanged()
    }

    private fun scrollToLinkedNote(items: ArrayList<Any>, linkedNoteId: String?) {
        // Scrolls only when the id matches a news card; with no match, the pager stays where it
        // is.
        if (linkedNoteId.isNullOrEmpty()) return
        // The index counts news cards only
        var index = 0
        for (item in items) {
            if (item is NewsCard) {
                if (item._id == linkedNoteId) {
                    binding.viewPager.currentItem = index
                    return
                }
                index++
            }
        }

    }

    /**
     * Stops TTS and loads the shown date again. The "News updated" toast appears after one second if the fragment is still
     * attached.
     */
    override fun onRefresh() {
        setLoading(true)
        Handler().postDelayed({
            if (activity != null) {
                ToastUtils.show(activity, "News updated")
            }
        }, 1000)
        if (activity != null) {
            (activity as CAActivity).ttsEventsHandler?.stopMediaPlayingCompletely(true)
        }
        // Reloads through the slash URL format, which loadNewsForDate converts to dashed form
        // before fetching.
        loadNewsForDate(MyDateUtils.getDateInUrlFormat(calendar.get(Calendar.YEAR), calendar.get(Calendar.MONTH),
            calendar.get(Calendar.DAY_OF_MONTH)), MyDateUtils.getDateFormatSlash())
        hideErrorState()
    }

    private fun openSavedNews() {
        startActivity(Intent(requireContext(), SavedNewsActivity::class.java))
    }

    private fun onDateSelected(year: Int, month: Int, dayOfMonth: Int, source: String) {
        // Reports the card being left before setDateAndLoad clears the adapter, since after that
        // there is no item to read.
        sendCardAnalytics(currentIndex, CardChangeSource.dateChanged)
        setDateAndLoad(year, month, dayOfMonth)
    }

    /**
     * cardPosition is one-based. By default it is currentIndex+1. For batchComplete it is the
     * adapter's indexOfLastOfDate for that day. For exit it is the position within the day plus
     * one: with the day's first card at index 5 and currentIndex 7, that gives 7-5+1 = 3. If
     * reading the item throws, no event is sent and lastSelectedPosition keeps its value.
     */
    private fun sendCardAnalytics(currentIndex: Int, changeSource: CardChangeSource) {
        val data = CardEventData()
        try {
            when(val item = adapter.getItem(currentIndex)){
                is NewsCard -> {
                    data.setDate(item.servesOn)
                    data.setTitle(item.title)
                    var cardPosition = currentIndex+1
                    if(changeSource == CardChangeSource.batchComplete)
                    {
                        cardPosition = adapter.indexOfLastOfDate(item.servesOn)
                    }
                    else if(changeSource == CardChangeSource.exit)
                    {
                        cardPosition = getPositionFromStart() + 1
                    }
                    data.setCardPosition(cardPosition.toString())
                }
                is QuestionCard -> {
                    data.setDate(item.date)
                }
            }

        } catch (e: Exception) {
            return
        }

        data.category = "Current Affairs"
        lastSelectedPosition = currentIndex
        data.language = pageLanguage
        data.changeSource = changeSource

        AnalyticsTracker.trackEvent(CardEvent(data), context)
    }

    private fun sendNewsViewedAnalytics(currentIndex: Int) {
        // An empty adapter returns early; only news cards produce an event.
        if(adapter.items.isEmpty())
        return
        if (adapter.getItem(currentIndex) is NewsCard) {
            val eventData = NewsViewedEventData()
            eventData.source = "Current Affairs"
            eventData.language = pageLanguage
            eventData.title = (adapter.getItem(currentIndex) as NewsCard).title
            eventData.date = (adapter.getItem(currentIndex) as NewsCard).servesOn
            AnalyticsTracker.trackEvent(NewsViewedEvent(eventData), context)
        }

    }

    /**
     * Describes the first card of the load, with its title as the item type and its date as the
     * item name; with null or empty input, only the category and source are set.
     */
    private fun sendLanguageAnalytics(items: List<NewsCard>?) {
        val eventData = ItemEventData()
        eventData.itemCategory = pageLanguage
        if (items != null) {
            if (items.isNotEmpty()) {
                eventData.itemType = items[0].title
                eventData.itemName = items[0].servesOn
            }
        }
        eventData.itemSource = "Current Affairs"

        AnalyticsTracker.trackEvent(LanguageEvent(eventData), context)
    }

    override fun onDateUnavailable(date: String) {

    }

    /**
     * batchComplete makes sendCardAnalytics report the day's last index instead of the current
     * position.
     */
    override fun onBatchComplete(nextDate: String, currentIndex: Int) = sendCardAnalytics(currentIndex, CardChangeSource.batchComplete)

    /**
     * Moves calendar to the date parsed with the given format, then converts the date from slash
     * to dashed form and fetches it.
     */
    override fun onDateRangeSelected(date: String, format: String) {
        calendar = MyDateUtils.convertStringToCalendar(date, format)
        val formattedDate = MyDateUtils.dateFormatChange(date, MyDateUtils.getDateFormatSlash(), MyDateUtils.getDateFormatDash())
        viewModel.fetchNews(formattedDate, pageLanguage, false)
        observeNewsList()
    }

    override fun onDatePreview(date: String) {

    }

    override fun retry() {
    }

    override fun openArchive(date: String) {
        Navigator.navigate(Pair(requireContext(), CABundle(date)))
    }

    override fun openCustomTab(url: String, noteId: String) {
        customTab.openUrl(url, noteId)
        if (activity != null) {
            (activity as CAActivity).ttsEventsHandler?.stopMediaPlayingCompletely(true)
        }
    }

    /**
     * The stored date starts at the first day reported with at least one article and afterwards
     * only moves forward. On the first call with an empty stored date, the first branch sets it to
     * nextDate; the second branch then compares nextDate with itself and does nothing.
     */
    override fun onNextDateReceived(hasArticle: Int, nextDate: String) {

        if (webEventSentDate == "" && hasArticle >= 1) {
            ScreenUtils.setWebEventSentDate(nextDate)
            webEventSentDate = nextDate
        }

        if (isDateBefore(webEventSentDate, nextDate) && hasArticle >= 1) {
            ScreenUtils.setWebEventSentDate(nextDate)
            webEventSentDate = nextDate
            awaitingDateUpdate = false
        }
    }

    /**
     * Compares dashed dates as integers after dropping the dashes, which orders year-first strings
     * correctly. An empty first date gives false, and text that is not all digits after dash
     * removal throws NumberFormatException.
     */
    private fun isDateBefore(providedDate: String, dateToCompare: String): Boolean {
        if (providedDate == "") return false
        val providedDateInt = providedDate.replace("-", "").toInt()
        val dateToCompareInt = dateToCompare.replace("-", "").toInt()
        return providedDateInt < dateToCompareInt
    }

    override fun onPresenterReload() {
        presenter?.reload()
    }

    /**
     * Hides the header, nav and tabs when they are shown, and slides them back otherwise;
     * toolbarHidden flips only when the header animation ends.
     */
    override fun toggleHeaderAndNav() {
        if (!toolbarHidden) {
            hideHeaderAndNav()
        } else {
            if (binding.viewPager.currentItem != 0) {
                binding.topHint.visibility = View.VISIBLE
            }
            showLoadingIndicator()
            showTopHintVisible()

            binding.header.animate()
                .translationY(0f)
                .setDuration(200)
                .setListener(object : Animator.AnimatorListener {
                    override fun onAnimationStart(animation: Animator) {}
                    override fun onAnimationEnd(animation: Animator) {
                        toolbarHidden = false
                    }

                    override fun onAnimationCancel(animation: Animator) {}
                    override fun onAnimationRepeat(animation: Animator) {}
                })
                .start()
            showBottomTabs(binding.bottomTabs)
        }
    }

    fun setPage(index: Int) {
        binding.viewPager.currentItem = index
    }

    /**
     * Switches the language for the same day. The old language is kept for the translation event,
     * and the new one is stored through ScreenUtils and the view model. The pager is emptied and
     * the adapter reassigned so its pages are rebuilt. The three flags then make the next load
     * scroll back, allow the availability toast again and send the translation event.
     */
    fun updateLanguage(updatedLanguage: String) {

        previousLanguage = pageLanguage
        pageLanguage = updatedLanguage

        if (activity != null) {
            (activity as CAActivity).ttsEventsHandler?.stopMediaPlayingCompletely(true)
        }
        ScreenUtils.setAppLanguage(pageLanguage)
        viewModel.saveLanguage(pageLanguage)

        setLoading(true)

        val year = calendar.get(Calendar.YEAR)
        val month = calendar.get(Calendar.MONTH)
        val day = calendar.get(Calendar.DAY_OF_MONTH)
        val selectedDate = MyDateUtils.getDateInUrlFormat(year, month, day)

        adapter.clearItems()
        binding.viewPager.adapter = adapter

        pendingInitialScroll = true
        translationShown = false
        pendingAnalyticsSend = true

        loadNewsForDate(selectedDate, MyDateUtils.getDateFormatSlash())
    }

    /**
     * Parses date with format for calendar but always converts from the slash format for the
     * fetch; every caller in this fragment passes a slash date with the slash format.
     */
    fun loadNewsForDate(date: String, format: String) {
        calendar = MyDateUtils.convertStringToCalendar(date, format)
        val formattedDate = MyDateUtils.dateFormatChange(date, MyDateUtils.getDateFormatSlash(), MyDateUtils.getDateFormatDash())
        viewModel.fetchNews(formattedDate, pageLanguage, false)
        observeNewsList()
    }

    /**
     * Fixed earliest selectable day, which keeps the current time of day because only the year,
     * month and day are set. The picker and loadDate use it as the lower bound.
     */
    private fun getMinDate(): Date {
        val calendar = Calendar.getInstance()
        calendar.set(Calendar.YEAR, 2015)
        calendar.set(Calendar.MONTH, Calendar.DECEMBER)
        calendar.set(Calendar.DAY_OF_MONTH, 1)
        return calendar.time
    }

    /**
     * Clears the pager and reassigns the adapter so the old pages disappear before the new day
     * arrives, updates the header and arms refreshPending.
     */
    private fun setDateAndLoad(year: Int, month: Int, day: Int) {
        val selectedDate = MyDateUtils.getDateInUrlFormat(year, month, day)

        refreshPending = true
        adapter.clearItems()
        binding.viewPager.adapter = adapter

        loadDate(selectedDate)
        loadNewsForDate(selectedDate, MyDateUtils.getDateFormatSlash())
    }

    /**
     * Accepts dashed or slash dates, turning dashes into slashes before parsing. compareTo gives
     * negative, zero or positive, so "< 1" means on or before getMinDate. Today shows the today
     * title; a day on or before the minimum disables previous; earlier days enable both buttons;
     * later days disable next. If either parse returns null, nothing changes.
     */
    fun loadDate(date: String) {
      val parsedDate = DateUtils.parseDate(date.replace("-", "/"))
        val todayDate = DateUtils.parseDate(MyDateUtils.getCurrentDate())

        if (parsedDate != null && todayDate != null){
            when {
                parsedDate.compareTo(todayDate) == 0 -> showTodayTitle()
                (parsedDate.compareTo(getMinDate()) < 1) -> setDateLeftDisabled(date)
                parsedDate.compareTo(todayDate) < 0 -> setDateEnabled(date)
                else -> setDateRightDisabled(date)
            }
        }

    }

    private fun showTodayTitle() {
        // Today is the latest day, so the next-day button is dimmed and disabled.
        binding.dateText.text = context?.getString(R.string.calendar_today_title) ?: ""
        binding.nextDayButton.alpha = 0.2f
        binding.nextDayButton.isEnabled = false
    }

    /**
     * Formats with two-digit-year patterns and leaves the next-day button as it was.
     */
    private fun setDateLeftDisabled(date: String) {
        val formattedDate = if (date.contains("/")) {
            MyDateUtils.dateFormatChange(date, "yy/MM/dd", "dd MMM',' yy")
        } else {
            MyDateUtils.dateFormatChange(date, "yy-MM-dd", "dd MMM',' yy")
        }

        binding.dateText.text = formattedDate
        binding.previousDayButton.alpha = 0.2f
        binding.previousDayButton.isEnabled = false
    }

    /**
     * Leaves the previous-day button as it was.
     */
    private fun setDateRightDisabled(date: String) {
        val formattedDate = if (date.contains("/")) {
            MyDateUtils.dateFormatChange(date, "yy/MM/dd", "dd MMM',' yy")
        } else {
            MyDateUtils.dateFormatChange(date, "yy-MM-dd", "dd MMM',' yy")
        }

        binding.dateText.text = formattedDate
        binding.nextDayButton.alpha = 0.2f
        binding.nextDayButton.isEnabled = false
    }

    private fun setDateEnabled(date: String) {
        val formattedDate = if (date.contains("/")) {
            MyDateUtils.dateFormatChange(date, "yy/MM/dd", "dd MMM',' yy")
        } else {
            MyDateUtils.dateFormatChange(date, "yy-MM-dd", "dd MMM',' yy")
        }

        binding.dateText.text = formattedDate
        binding.nextDayButton.alpha = 1f
        binding.nextDayButton.isEnabled = true
        binding.previousDayButton.alpha = 1f
        binding.previousDayButton.isEnabled = true
    }

    /**
     * Passes the language and the selected day, converted to dashed form, to the bottom sheet,
     * which is shown in the child fragment manager.
     */
    private fun openCalendarSheet(selectedDate: String) {
        val format = MyDateUtils.dateFormatChange(selectedDate, MyDateUtils.getDateFormatSlash(), MyDateUtils.getDateFormatDash())
        val bundle = Bundle()
        bundle.putString("language", pageLanguage)
        bundle.putString("date", format)

        val fragment: DialogFragment = CANewsLanguageChangeBottomSheetFragment.newInstance(bundle)
        fragment.show(childFragmentManager, "CALanguageChangeFragment")
    }

    /**
     * Limits picking to the span from getMinDate to now. The button styling is applied after
     * show() because the dialog creates its buttons only when it is shown.
     */
    private fun showDatePicker() {
        if (activity != null) {
            val datePickerDialog =
                DatePickerDialog(
                    requireActivity(),
                    R.style.datepicker,
                    { _, year, month, day ->
                        onDateSelected(year, month, day, "click Date Select")
                    },
                    calendar.get(Calendar.YEAR),
                    calendar.get(Calendar.MONTH),
                    calendar.get(Calendar.DAY_OF_MONTH)
                )

            datePickerDialog.datePicker.maxDate = Calendar.getInstance().time.time
            datePickerDialog.datePicker.minDate = getMinDate().time
            datePickerDialog.requestWindowFeature(Window.FEATURE_NO_TITLE)
            datePickerDialog.show()

            val outValue = TypedValue()
            context?.theme?.resolveAttribute(
                androidx.appcompat.R.attr.selectableItemBackgroundBorderless,
                outValue,
                true
            )

            val buttonPositive = datePickerDialog.getButton(DialogInterface.BUTTON_POSITIVE)
            buttonPositive.setBackgroundResource(outValue.resourceId)
            val accentRes = R.attr.color_accent
            buttonPositive.setTextColor(ViewUtils.getThemeColor(requireActivity(), accentRes))

            val buttonNegative = datePickerDialog.getButton(DialogInterface.BUTTON_NEGATIVE)

            buttonNegative.setBackgroundResource(outValue.resourceId)
            buttonNegative.setTextColor(ViewUtils.getThemeColor(requireActivity(), accentRes))
        }
    }

    /**
     * Slides the header up by its own height over 200 ms, and at once hides the loading indicator,
     * the top hint and the bottom tabs.
     */
    private fun hideHeaderAndNav() {
        binding.header.animate()
            .translationY(-binding.header.height.toFloat())
            .setDuration(200)
            .setListener(object : Animator.AnimatorListener {
                override fun onAnimationStart(animation: Animator) {}
                override fun onAnimationEnd(animation: Animator) {
                    toolbarHidden = true
                }

                override fun onAnimationCancel(animation: Animator) {}
                override fun onAnimationRepeat(animation: Animator) {}
            })
            .start()
        hideLoadingIndicator()
        hideTopHint()
        hideBottomTabs()
    }

    /**
     * true shows the error-state view with the refresh spinner and hides the pager container;
     * false reverses both.
     */
    private fun setLoading(loading: Boolean) {
        if (loading) showErrorState() else hideErrorState()
    }

    override fun onStop() {
        super.onStop()
        // Every stop reports the shown card with the exit source, using its position within its
        // day.
        sendCardAnalytics(currentIndex, CardChangeSource.exit)
    }

    override fun onFragmentChanged() {
        if (activity != null) {
            (activity as CAActivity).ttsEventsHandler?.stopMediaPlayingCompletely(true)
        }
    }

    /**
     * Returns the first index whose id equals selectedNewsId, or 0 when none does, including while
     * no card has been selected.
     */
    private fun indexOfSelectedNews(data: List<NewsCard>): Int {
        var position = -1
        var index = 0
        for (item in data) {
            if (item._id == selectedNewsId) {
                position = index
                break
            }
            index++
        }
        return position.takeIf { it != -1 } ?: 0
    }
    /**
     * Sends the translation event for the shown news card, with Success or Failed taken from the
     * card's translationAvailable flag.
     */
    private fun sendViewedNewsAnalytics(currentIndex: Int) {
        if(adapter.items.isEmpty())
            return

        if (adapter.getItem(currentIndex) is NewsCard) {
            val eventData = TranslationEventData()
            eventData.source = "Current Affairs"
            eventData.previousLanguage = previousLanguage
            eventData.title = (adapter.getItem(currentIndex) as NewsCard).title
            eventData.date = (adapter.getItem(currentIndex) as NewsCard).servesOn
            eventData.language = pageLanguage
            eventData.translationStatus = if((adapter.getItem(currentIndex) as NewsCard).translationAvailable){
                TranslationStatus.Success
            }else {
                TranslationStatus.Failed
            }
            AnalyticsTracker.trackEvent(TranslationEvent(eventData), context)
        }
    }

    /**
     * Same search as indexOfSelectedNews; a missing id gives 0, not -1.
     */
    private fun indexOfNewsId(
        data: List<NewsCard>,
        articleId: String
    ): Int {
        var position = -1
        var index = 0
        for (item in data) {
            if (item._id == articleId) {
                position = index
                break
            }
            index++
        }
        return position.takeIf { it != -1 } ?: 0
    }

    /**
     * Offset of the shown card from the first card of its day, as found by adapter.indexOfDate; 0
     * for question cards.
     */
    private fun getPositionFromStart(): Int {
        return when (val item = adapter.getItem(currentIndex)) {
            is NewsCard -> {
                val indexOfDate = adapter.indexOfDate(item.servesOn)
                currentIndex - indexOfDate
            }
            else -> 0
        }
    }

    /**
     * More than four UI components from ScreenUtils selects the configured list; otherwise, null
     * included, the default tabs are built. Click handlers are set on every button either way.
     */
    private fun setupBottomTabs() {
        val uiList = ScreenUtils.getUiComponents()
        if ((uiList?.size ?: 0) > 4) {
            setupBottomTabsFromComponents(uiList)
        } else {
            setupDefaultTabs()
        }
        setupBottomTabClicks()
    }

    private fun setupBottomTabsFromComponents(uiList: List<UIComponent>?) {
        // Rebuilds the bar in list order, matching component names after lowercasing. Unknown
        // names add nothing, and the pass tab is left out when ScreenUtils hides it.
        binding.bottomTabs.removeAllViews()
        uiList?.forEach { uiComponent ->
            when (uiComponent.component.lowercase(Locale.getDefault())) {
                "home" -> {
                    binding.buttonHome.visibility = View.VISIBLE
                    binding.bottomTabs.addView(binding.buttonHome)
                    binding.homeTabText.text = uiComponent.title
                    if (uiComponent.isDefault) {
                    }
                }
                "exam" -> {
                    binding.buttonExam.visibility = View.VISIBLE
                    binding.bottomTabs.addView(binding.buttonExam)
                    binding.examTabText.text = uiComponent.title
                    // The exam tab marks this screen, so it starts selected.
                    binding.buttonExam.isSelected = true
                    if (uiComponent.isDefault) {
                    }
                }
                "super" -> {
                    binding.buttonSuper.visibility = View.VISIBLE
                    binding.bottomTabs.addView(binding.buttonSuper)
                    binding.superTabText.text = uiComponent.title
                    if (uiComponent.isDefault) {
                    }
                }
                "study" -> {
                    binding.studyTab.visibility = View.VISIBLE
                    binding.bottomTabs.addView(binding.studyTab)
                    binding.studyTabText.text = uiComponent.title
                    if (uiComponent.isDefault) {
                    }
                }
                "pass" -> {
                    if (!ScreenUtils.isPassHidden()) {
                        binding.buttonPass.visibility = View.VISIBLE
                        binding.bottomTabs.addView(binding.buttonPass)
                        binding.passTabText.text = uiComponent.title
                        if (uiComponent.isDefault) {
                        }
                    }
                }
                "live class" -> {
                    binding.buttonLiveClass.visibility = View.VISIBLE
                    binding.bottomTabs.addView(binding.buttonLiveClass)
                    binding.liveClassTabText.text = uiComponent.title
                    if (uiComponent.isDefault) {
                    }
                }
                "select" -> {
                    binding.selectTab.visibility = View.VISIBLE
                    binding.bottomTabs.addView(binding.selectTab)
                    binding.selectTabText.text = uiComponent.title
                    if (uiComponent.isDefault) {
                    }
                }
                "tests" -> {
                    binding.buttonTests.visibility = View.VISIBLE
                    binding.bottomTabs.addView(binding.buttonTests)
                    binding.testsTabText.text = uiComponent.title
                    if (uiComponent.isDefault) {
                    }
                }
                "skill academy" -> {
                    binding.buttonSkill.visibility = View.VISIBLE
                    binding.bottomTabs.addView(binding.buttonSkill)
                    binding.skillTabText.text = uiComponent.title
                    if (uiComponent.isDefault) {
                    }
                }
                "doubts" -> {
                    binding.buttonDoubts.visibility = View.VISIBLE
                    binding.bottomTabs.addView(binding.buttonDoubts)
                    binding.doubtsTabText.text = uiComponent.title
                    if (uiComponent.isDefault) {
                    }
                }
            }
        }
    }

    /**
     * Fixed fallback order: the exam tab labelled Read and selected, then Home, Super, Pass unless
     * hidden, and Skill Academy.
     */
    private fun setupDefaultTabs() {
        binding.bottomTabs.removeAllViews()
        binding.buttonExam.visibility = View.VISIBLE
        binding.bottomTabs.addView(binding.buttonExam)
        binding.examTabText.text = "Read"
        binding.buttonExam.isSelected = true
        binding.buttonHome.visibility = View.VISIBLE
        binding.bottomTabs.addView(binding.buttonHome)
        binding.homeTabText.text = "Home"
        binding.buttonSuper.visibility = View.VISIBLE
        binding.bottomTabs.addView(binding.buttonSuper)
        binding.superTabText.text = "Super"
        if (!ScreenUtils.isPassHidden()) {
            binding.buttonPass.visibility = View.VISIBLE
            binding.bottomTabs.addView(binding.buttonPass)
            binding.passTabText.text = "Pass"
        }
        binding.buttonSkill.visibility = View.VISIBLE
        binding.bottomTabs.addView(binding.buttonSkill)
        binding.skillTabText.text = "Skill Academy"
    }

    /**
     * Only the exam tab stays on this screen; each other tab finishes the activity and navigates
     * to the dashboard with its destination key.
     */
    private fun setupBottomTabClicks() {
        binding.buttonHome.setOnClickListener {
            selectBottomTab(binding.buttonHome, false, "home")
        }
        binding.buttonExam.setOnClickListener {
            selectBottomTab(binding.buttonExam, true, "exam")
        }
        binding.buttonDoubts.setOnClickListener {
            selectBottomTab(binding.buttonDoubts, false, "doubts")
        }
        binding.buttonPass.setOnClickListener {
            selectBottomTab(binding.buttonPass, false, "pass")
        }
        binding.buttonSkill.setOnClickListener {
            selectBottomTab(binding.buttonSkill, false, "skillAcademy")
        }
        binding.buttonCourses.setOnClickListener {
            selectBottomTab(binding.buttonCourses, false, "courses")
        }
        binding.buttonSuper.setOnClickListener {
            selectBottomTab(binding.buttonSuper, false, "super")
        }
        binding.buttonLiveClass.setOnClickListener {
            selectBottomTab(binding.buttonLiveClass, false, "liveClass")
        }
        binding.buttonTests.setOnClickListener {
            selectBottomTab(binding.buttonTests, false, "tests")
        }
    }

    private fun selectBottomTab(tab: RelativeLayout, staysInActivity: Boolean, destination: String) {
        val bottomTabs = binding.bottomTabs
        // Clears the selection on every child of the bar before marking the tapped tab, so that
        // one tab shows as selected.
        for (i in 0 until bottomTabs.childCount) {
            val child = bottomTabs.getChildAt(i)
            if (child.isSelected) {
                child.isSelected = false
            }
        }
        tab.isSelected = true
        if (!staysInActivity) {
            // The activity is finished before navigation starts, so it is not left behind the
            // dashboard.
            requireActivity().finish()
            Navigator.navigate(Pair(requireContext(), DashboardBottomNavBundle(destination)))
        }
    }

    private fun hideBottomTabs() {
        // Slides the bar down by its own height over 200 ms.
        binding.bottomTabs.animate()
            .translationY(binding.bottomTabs.height.toFloat())
            .setDuration(200)
            .setListener(object : Animator.AnimatorListener {
                override fun onAnimationStart(animation: Animator) {}
                override fun onAnimationEnd(animation: Animator) {}
                override fun onAnimationCancel(animation: Animator) {}
                override fun onAnimationRepeat(animation: Animator) {}
            })
            .start()
    }

    private fun showBottomTabs(view: View) {
        // Slides the bar back to its resting place over 200 ms, matching the header.
        binding.bottomTabs.animate()
            .translationY(0f)
            .setDuration(200)
            .setListener(object : Animator.AnimatorListener {
                override fun onAnimationStart(animation: Animator) {}
                override fun onAnimationEnd(animation: Animator) {}
                override fun onAnimationCancel(animation: Animator) {}
                override fun onAnimationRepeat(animation: Animator) {}
            })
            .start()
    }

    /**
     * Reached for loading as well as for errors through setLoading.
     */
    private fun showErrorState() {
        binding.errorState.visibility = View.VISIBLE
        binding.swipeRefresh.visibility = View.GONE
        binding.swipeRefresh.isRefreshing = true
    }

    private fun hideErrorState() {
        binding.errorState.visibility = View.GONE
        binding.swipeRefresh.visibility = View.VISIBLE
        binding.swipeRefresh.isRefreshing = false
    }

    private fun showLoadingIndicator() {
        binding.loadingIndicator.visibility = View.VISIBLE
    }

    private fun hideLoadingIndicator() {
        binding.loadingIndicator.visibility = View.GONE
    }

    private fun showTopHintVisible() {
        binding.topHint.visibility = View.VISIBLE
    }

    private fun hideTopHint() {
        binding.topHint.visibility = View.GONE
    }

    companion object {
        /**
         * Attaches an empty arguments bundle, so readArguments sets the three fields to empty
         * strings rather than leaving them null.
         */
        fun createInstance(): NewsCardsFragment {
            val fragment = NewsCardsFragment()
            val args = Bundle()
            fragment.arguments = args
            return fragment
        }
    }
}
