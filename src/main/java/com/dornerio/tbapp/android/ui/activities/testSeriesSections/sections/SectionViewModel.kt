/*
 * Keeps pages of section tests per subsection id, fetched through SectionsRepo, and rebuilds the
 * full row list after every successful fetch. Callers call setSection so that currentSubsection
 * works, then loadFirstPage to start or restart a subsection, and loadPage or refreshPage for
 * later pages. Each fetch posts Loading to pageResultSource at once, then Success with that page
 * or Error. Only a success changes the stored pages and listResultSource. The writes after the
 * fetch run on the main thread, since viewModelScope runs there.
 */
package com.dornerio.tbapp.android.ui.activities.testSeriesSections.sections

import android.content.Context
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.viewModelScope
import com.dornerio.tbapp.R
import com.dornerio.tbapp.android.ui.activities.testSeriesSections.fragments.sections.models.SectionHeader
import com.dornerio.tbapp.models.bundles.SectionBundle
import com.dornerio.tbapp.models.testSeriesSections.models.Section
import com.dornerio.tbapp.models.testSeriesSections.models.Subsection
import com.dornerio.tbapp.models.testSeriesSections.models.sections.models.SectionPageResponse
import com.dornerio.tbapp.network.RequestResult
import com.dornerio.tbapp.repo.sections.SectionsRepo
import kotlinx.coroutines.launch

/**
 * One section list: loads a subsection's tests page by page and hands on each page
 * (pageResultSource) and the whole list of rows so far (listResultSource).
 */
class SectionViewModel : ViewModel() {

    private val repo = SectionsRepo()
    /**
     * This is set by setSection and read only by currentSubsection; load takes its section as an
     * argument instead.
     */
    private var section: Section? = null
    /**
     * Maps a subsection id to its pages in page order. An entry exists from the first successful
     * fetch until loadFirstPage drops it.
     */
    private val pages = HashMap<String, MutableList<SectionPageResponse>>()

    val pageResultSource = MutableLiveData<RequestResult<Any>>()
    val listResultSource = MutableLiveData<ArrayList<Any>>()
    val registrationResultSource = MutableLiveData<Any?>()
    private val registrationSuccess = MutableLiveData<Boolean>()

    /**
     * Exposes registrationSuccess as read-only LiveData, so observers cannot set it.
     */
    fun getRegistrationSuccess(): LiveData<Boolean> = registrationSuccess

    fun setSection(section: Section) {
        this.section = section
    }

    /**
     * This is null before setSection, or when the section has no selected subsection.
     */
    fun currentSubsection(): Subsection? = section?.selectedSubSection

    /** The number of pages loaded for the subsection, -1 before its first. */
    fun getPageCount(subsection: Subsection): Int = pages[subsection.id]?.size ?: -1

    /**
     * True only when at least one page is loaded and the tests received so far fall short of the
     * total the latest page reports. For example, pages of 10 and 10 tests with a total of 25 give
     * 20 < 25, so more can load. No entry, or an empty list, gives false.
     */
    fun canLoadMore(subsection: Subsection): Boolean {
        val loaded = pages[subsection.id] ?: return false
        return loaded.isNotEmpty() && loaded.sumOf { it.tests.size } < loaded.last().total
    }

    fun loadFirstPage(bundle: SectionBundle, section: Section, subsection: Subsection, page: Int, start: Int, limit: Int) {
        // The cached pages are dropped before the request, so getPageCount returns -1 and
        // canLoadMore false until the new first page arrives. An error then leaves the subsection
        // with nothing cached.
        pages.remove(subsection.id)
        load(bundle, section, subsection, page, start, limit)
    }

    fun loadPage(bundle: SectionBundle, section: Section, subsection: Subsection, page: Int, start: Int, limit: Int) =
        load(bundle, section, subsection, page, start, limit)

    /**
     * Passes count where load expects the limit, so one request asks for count rows starting at
     * offset, and the response replaces the stored page at index page.
     */
    fun refreshPage(bundle: SectionBundle, section: Section, subsection: Subsection, page: Int, offset: Int, limit: Int, count: Int) =
        load(bundle, section, subsection, page, offset, count)

    fun loadSubsectionPage(bundle: SectionBundle, section: Section, subsection: Subsection, page: Int, start: Int, limit: Int, count: Int) =
        load(bundle, section, subsection, page, start, limit)

    private fun load(bundle: SectionBundle, section: Section, subsection: Subsection, page: Int, start: Int, limit: Int) {
        // Loading is posted before the coroutine starts the request.
        pageResultSource.value = RequestResult.Loading("")
        viewModelScope.launch {
            try {
                val response = repo.getPage(bundle.testSeriesId, section.id, subsection.id, page, start, limit)
                val loaded = pages.getOrPut(subsection.id) { mutableListOf() }
                // Page numbers are zero-based slots: with two pages stored, page 1 replaces the
                // second, while page 2 is appended as the third.
                if (page < loaded.size) loaded[page] = response else loaded.add(response)
                pageResultSource.value = RequestResult.Success(response)
                // The whole row list is rebuilt from every stored page each time, so a replaced
                // page shows its new tests in place.
                listResultSource.value = rows(section, loaded)
            } catch (e: Exception) {
                // The stored pages and listResultSource keep their previous values, so list
                // observers see no change.
                pageResultSource.value = RequestResult.Error(e)
            }
        }
    }

    /** A heading, the Section row (with its subsections) and the tests of the pages loaded. */
    private fun rows(section: Section, loaded: List<SectionPageResponse>): ArrayList<Any> {
        // The heading and the Section row always come first, even with no pages, followed by the
        // tests in page order; for example, pages of 3 and 2 tests give 7 rows.
        val rows = arrayListOf<Any>(SectionHeader(R.string.section_tests), section)
        loaded.forEach { rows.addAll(it.tests) }
        return rows
    }
}

/** SectionFragment hands in its bundle and context; the view model needs neither. */
class SectionViewModelFactory(sectionBundle: SectionBundle, context: Context) : ViewModelProvider.Factory {
    /**
     * Returns a SectionViewModel for any requested class; the cast is unchecked, hence the
     * suppression.
     */
    @Suppress("UNCHECKED_CAST")
    override fun <T : ViewModel> create(modelClass: Class<T>): T = SectionViewModel() as T
}
