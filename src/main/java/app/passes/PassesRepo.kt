/*
 * Builds the ordered list of mixed item objects for the passes page from several remote and stored
 * sources. getPassRepoData starts every fetch at once on the IO dispatcher, waits for all of them,
 * then hands the results to buildPassItems. That method appends items in a fixed order: title,
 * referral, Pass Pro days, notice, promo image, pass cards, static sections, exam groups, pass
 * heading, FAQs. updatePageTitle edits the title already in the list, so it must run after
 * addPageTitle. The remaining public methods forward single requests to the pass service or the
 * goal provider.
 */
package app.passes

import android.content.res.Resources

import services.PassesService

import helpers.PassHelper

import com.dornerio.tbapp.analytics.IntercomHelper
import com.dornerio.tbapp.models.dashboard.PassHeading
import com.dornerio.tbapp.models.dashboard.PassesTestPassStart
import com.dornerio.tbapp.models.dashboard.examsCovered.CoveredExamsResponse
import com.dornerio.tbapp.models.events.EventGsonTBPasses
import com.dornerio.tbapp.models.events.UserPassDetailsData
import com.dornerio.tbapp.models.mockTest.TestPassNoticeItem
import com.dornerio.tbapp.models.mockTest.TestPassStartsFrom
import com.dornerio.tbapp.models.pageScreen.PassesPageData
import com.dornerio.tbapp.models.pageScreen.PassesPageResponse
import com.dornerio.tbapp.models.passes.PassProRemainingDaysDataItem
import com.dornerio.tbapp.models.passes.PassTitleHeading
import com.dornerio.tbapp.models.passes.models.AdvancePreparationClass
import com.dornerio.tbapp.models.passes.models.PassFAQs
import com.dornerio.tbapp.models.passes.models.PassMustHaveClass
import com.dornerio.tbapp.models.tb_super.goalpage.ComponentStateItems
import com.dornerio.tbapp.models.tb_super.goalpage.GoalResponse
import com.dornerio.tbapp.models.tbpass.PassBasicUtil
import com.dornerio.tbapp.models.tbpass.RecommendedGlobalPass
import com.dornerio.tbapp.models.tbpass.purchaseState.PassPurchaseStateResponse
import com.dornerio.tbapp.models.viewType.PassPageTitle
import com.dornerio.tbapp.network.BaseNetworkRepo
import com.dornerio.tbapp.repo.repositories.ExamsCoveredRepo
import com.dornerio.tbapp.repo.repositories.PassDetailsRepo
import com.dornerio.tbapp.repo.repositories.CourseDemoService
import com.dornerio.tbapp.repo.repositories.PassItemsRepo
import com.dornerio.tbapp.resource_module.R

import io.intercom.android.sdk.Intercom
import io.intercom.android.sdk.UserAttributes

import kotlinx.coroutines.Deferred
import kotlinx.coroutines.async
import kotlinx.coroutines.withContext

import prefs.ComponentStatePrefs
import prefs.UserPrefs

import providers.RemoteConfigProvider

/**
 * The given resources are handed to the exams-covered and pass-item repos built below.
 */
class PassesRepo(private var resources: Resources) : BaseNetworkRepo() {
    private val tbPassesRepo: CourseDemoService = CourseDemoService()
    private val userPassRepo: PassDetailsRepo = PassDetailsRepo()
    private val goalRepo: RemoteConfigProvider = RemoteConfigProvider()
    private val examsRepo: ExamsCoveredRepo = ExamsCoveredRepo(resources)
    private val passItemRepo: PassItemsRepo = PassItemsRepo(resources)
    /**
     * The page, pass-list and purchase-state requests in this class all go through this one
     * service instance.
     */
    private val passService: PassesService = retrofit.create(PassesService::class.java)
    private var hasActivePass: Boolean = false

    /**
     * JSON projection that asks the goal endpoint for only the showPassPitch property;
     * getTitleQuery and getTbPassesQuery likewise ask for a single field.
     */
    private fun getGoalPitchQuery(): String {
        return "{\"goal\":{\"properties\":{\"showPassPitch\":1}}}"
    }

    private fun getTitleQuery(): String {
        return "{\"goal\":{\"properties\":{\"title\":1}}}"
    }

    private fun getTbPassesQuery(): String {
        return "{\"tbPasses\":1}"
    }

    /**
     * Every async block is started before the first await, so the requests run concurrently.
     * Because they are children of this withContext scope, a failure in one cancels the rest and
     * is rethrown from its await. The id is used only by the getTbPasses request.
     */
    suspend fun getPassRepoData(id: String): List<Any> = withContext(ioDispatcher) {
        val pagePageDataDeferred: Deferred<PassesPageResponse> = async {
            passService.fetchPassesPage()
        }
        val userPassDetailsDeferred: Deferred<UserPassDetailsData> = async {
            userPassRepo.getUserPassDetails()
        }
        val coveredExamsResponse = safeAsync {
            examsRepo.fetchCoveredExams()
        }
        val eventGsonTBPassesResponse = async {
            tbPassesRepo.getTbPasses(id)
        }
        // This second pass list feeds only the promo image item, which takes its first pass.
        val tbPassesEventDeferred: Deferred<EventGsonTBPasses> = async {
            fetchPasses(true, true, getTbPassesQuery())
        }
        val selectedGoalId = UserPrefs.getSelectedGoalId()
        // With no selected goal stored, the goal request is skipped and goalData stays null.
        val goalResponse: Deferred<GoalResponse?>? = if (!selectedGoalId.isNullOrEmpty()) {
            async {
                goalRepo.fetchGoal(selectedGoalId, getGoalPitchQuery())
            }
        } else null

        // The page payload's data may be null; buildPassItems and its helpers treat a null page as
        // missing sections rather than failing.
        val response = pagePageDataDeferred.await().data
        val userPassDetailsData = userPassDetailsDeferred.await()
        val eventGsonTBPass = eventGsonTBPassesResponse.await()
        val coveredExamsData = coveredExamsResponse.await()
        val goalData = goalResponse?.await()
        val eventGsonTBPasses = tbPassesEventDeferred.await()

        buildPassItems(
            response,
            userPassDetailsData,
            eventGsonTBPass,
            coveredExamsData,
            goalData,
            eventGsonTBPasses
        )
    }

    private fun buildPassItems(
        response: PassesPageData?,
        userPassDetailsData: UserPassDetailsData,
        eventGsonTBPass: EventGsonTBPasses,
        coveredExamsData: CoveredExamsResponse?,
        goalData: GoalResponse?,
        eventPasses: EventGsonTBPasses,
    ): List<Any> {
        val list: MutableList<Any> = ArrayList()
        // The title must be added first so the later updatePageTitle calls can find and replace
        // it. If any required page field is missing, no title is added and those calls do nothing.
        addPageTitle(list, response, eventGsonTBPass.data.activePassStudents)
        // The referral entry is shown unless the user has hidden it in preferences.
        eventGsonTBPass.data.referrer?.let { if (!UserPrefs.isReferralHidden()) list.add(it) }
        if (UserPrefs.isPassProActive()) {
            val passDaysLeft = PassBasicUtil.getPassDaysLeft(UserPrefs.getPassProExpiry())
            list.add(PassProRemainingDaysDataItem(passDaysLeft))
        }
        // buildNoticeItems yields at most one item, so user attributes are sent at most once per
        // build.
        buildNoticeItems(userPassDetailsData).forEach { item ->
            trackUserAttributes(userPassDetailsData)
            list.add(item)
        }
        // The promo needs the "plansPageImage" component to be visible, a non-empty image and at
        // least one pass. For example, bgColors ["#fff","#000"] gives "#fff", while a null or
        // empty list gives "".
        val imagesWithTwoPasses: ComponentStateItems? = ComponentStatePrefs.getComponentState("plansPageImage")
        if (imagesWithTwoPasses?.isVisible == true && !imagesWithTwoPasses.image.isNullOrEmpty() && !eventPasses.data.tbPasses.isNullOrEmpty()) {
            list.add(
                RecommendedGlobalPass(
                    imagesWithTwoPasses.image!!,
                    imagesWithTwoPasses.bgColors?.getOrNull(0) ?: "",
                    eventPasses.data.tbPasses!!.first()
                )
            )
            updatePageTitle(list)
        }
        // A notice item also turns the title animation off. If the promo already did so, this
        // second call writes an identical copy.
        if (list.any { it is TestPassNoticeItem }) updatePageTitle(list)

        // Pass cards come from passItemRepo, then the active-global-passes value itself is
        // appended as an item.
        buildPassHeading(list, response, eventGsonTBPass)
        list.add(PassTitleHeading(titleRes = R.string.testbook_pass_must_have))
        list.add(PassMustHaveClass())
        list.add(PassTitleHeading(titleRes = R.string.experience_advance_prep))
        list.add(AdvancePreparationClass())
        coveredExamsData?.data?.superGroup?.isEmpty()
        // The exam count heading appears only when the page carries examCountInfo; null entries in
        // superGroup are skipped below.
        response?.examCountInfo?.let {
            list.add(PassTitleHeading(countInfo = it))
        }
        coveredExamsData?.data?.superGroup?.forEach { it?.let { superGroup -> list.add(superGroup) } }
        // Added only when a global pass exists and the user's purchase flag is known.
        buildPassHeadingItem(eventGsonTBPass, userPassDetailsData)?.let { list.add(it) }
        ((response?.faq)?.let {
            PassFAQs(it)
        })?.let {
            list.add(PassTitleHeading(titleRes = R.string.faq_full_form))
            list.add(it)
        }
        return list
    }

    /**
     * Nothing is sent unless Intercom is enabled; a missing pass expiry is sent as an empty
     * string.
     */
    private fun trackUserAttributes(userPassDetailsData: UserPassDetailsData) {
        if (IntercomHelper.isEnabled()) {
            val expiryDate = userPassDetailsData.data.passExpiry ?: ""
            val userAttributes = UserAttributes.Builder()
                .withCustomAttribute("productType", "pass")
                .withCustomAttribute("productExpiryDate", expiryDate)
                .build()
            Intercom.client().updateUser(userAttributes)
        }
    }

    /**
     * Replaces the first pass page title with a copy that has its animation flag off.
     */
    private fun updatePageTitle(list: MutableList<Any>) {
        val titlesList = list.filterIsInstance<PassPageTitle>()
        if (titlesList.isNotEmpty()) {
            // indexOf matches by equality, so both lookups resolve to the first title's position
            // and the copy replaces it in place.
            val item = list[list.indexOf(titlesList.first())]
            list[list.indexOf(titlesList.first())] = (item as PassPageTitle).copy(showAnimation = false)
        }
    }

    private fun buildPassHeading(
        list: MutableList<Any>,
        response: PassesPageData?,
        eventGsonTBPass: EventGsonTBPasses
    ) {
        passItemRepo.addPassItems(eventGsonTBPass, list)
        response?.activeGlobalPasses?.let {
            list.add(it)
        }
    }

    private fun buildPassHeadingItem(
        eventGsonTBPass: EventGsonTBPasses,
        userPassDetailsData: UserPassDetailsData
    ): Any? {
        val recommendedRefItem = eventGsonTBPass.data.referrer
        val tbPass = PassHelper.getGlobalPass(eventGsonTBPass.data.tbPasses)
        if (tbPass != null) {
            val passPurchased = userPassDetailsData.data.hasActiveGlobalPass
            // A null purchase flag drops the heading entirely rather than assuming the pass is not
            // owned.
            if (passPurchased != null) {
                // The pass object is marked with the purchase flag before it is wrapped, so both
                // wrappers see the same value.
                tbPass.apply {
                    havePass = passPurchased
                }
                val freeLearningData = TestPassStartsFrom(tbPass, passPurchased).apply {
                    // The referral strip is attached only when a referrer came with the pass data.
                    recommendedRefItem?.let { setReferralStripItem(it) }
                }

                return PassHeading(PassesTestPassStart(freeLearningData, tbPass))
            }
        }
        return null
    }

    /**
     * Returns an empty list or a list of one notice item.
     */
    private fun buildNoticeItems(userDetailsData: UserPassDetailsData): MutableList<Any> {
        val list: MutableList<Any> = ArrayList()
        PassHelper.getTestPassNoticeItem(userDetailsData, true)?.let { list.add(it) }
        return list
    }

    private fun addPageTitle(
        list: MutableList<Any>,
        data: PassesPageData?,
        passHolderList: ArrayList<String>
    ) {
        // Each "?: return" exits addPageTitle itself, so a single missing count means no title at
        // all. The exam count is passed through toInt before becoming text.
        val passPageTitle = data?.title?.let {
            PassPageTitle(
                title = it,
                onlineCourses = data.onlineCourses ?: return,
                mockTests = data.mockTests ?: return,
                totalPypCount = data.totalPypCount ?: return,
                activeGlobalPasses = data.activeGlobalPasses ?: return,
                examCountInfoInt = data.examCountInfoInt?.toInt()
                    ?.toString() ?: return,
                passHolderList = passHolderList
            )
        }
        passPageTitle?.let { list.add(it) }
    }

    /**
     * Uses the title projection, so only the goal's title property is requested.
     */
    suspend fun fetchGoalResponse(selectedGoalId: String): GoalResponse {
        return goalRepo.getGoalResponse(selectedGoalId, getTitleQuery())
    }

    suspend fun fetchPasses(
        homePage: Boolean,
        getAll: Boolean,
        query: String
    ): EventGsonTBPasses {
        // The flags and query are passed to the service unchanged; getPassRepoData calls this with
        // both flags true.
        return passService.fetchPasses(homePage = homePage, getAll = getAll, query = query)
    }

    /**
     * The service may return null, and callers must handle a missing purchase state.
     */
    suspend fun fetchPurchaseState(goalOfSelection: String): PassPurchaseStateResponse? {
        return passService.getPassPurchaseState(goalOfSelection)
    }

    fun getHasActivePass(): Boolean {
        return hasActivePass
    }
}
