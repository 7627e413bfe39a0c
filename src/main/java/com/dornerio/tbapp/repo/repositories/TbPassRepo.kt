/*
 * Loads pass data for screens. Pass lists, plan details and page content come straight from
 * Retrofit services. The notice flows fetch the student's pass details and a pass list in
 * parallel, using either coroutines or an Rx zip, and reduce both through buildPassNotices to at
 * most one notice. The pricing helpers turn a pass cost into a 30-day figure by integer division.
 * postLeadForGoal sends a goal lead body and returns only after the request completes.
 */
package com.dornerio.tbapp.repo.repositories

import android.content.res.Resources
import com.dornerio.tbapp.libs.DateUtils
import com.dornerio.tbapp.models.events.EventGsonTBPasses
import com.dornerio.tbapp.models.events.UserPassDetailsData
import com.dornerio.tbapp.models.pageScreen.PassesPageResponse
import com.dornerio.tbapp.models.passes.TBPass
import com.dornerio.tbapp.models.tb_super.PostLeadBody
import com.dornerio.tbapp.models.tb_super.superAndTbPassPitch.SuperAndTbPassPlanDetailsData
import com.dornerio.tbapp.models.tbpass.TBPassResponse
import com.dornerio.tbapp.network.BaseRepository
import data.TestPassMapper
import java.util.Date
import kotlinx.coroutines.async
import kotlinx.coroutines.withContext
import notices.PassNoticeBuilder
import io.reactivex.Single
import io.reactivex.schedulers.Schedulers
import services.QabApiService
import services.TbPassService
import services.TestSeriesService
import utils.ScreenUtils

class TbPassRepo(private val resources: Resources) : BaseRepository() {
    private val testSeriesService = retrofit.create(TestSeriesService::class.java)
    private val tbPassService = retrofit.create(TbPassService::class.java)
    private val postLeadService = retrofit.create(QabApiService::class.java)

    /**
     * Returns either an empty list or a single notice. When the user already has pass details, a
     * test pass notice is added only if it expires within the screen threshold, and it carries the
     * first listed pass, or null if the list is empty. Otherwise PassNoticeBuilder decides from
     * both inputs.
     */
    private fun buildPassNotices(
        passes: EventGsonTBPasses,
        data: UserPassDetailsData?
    ): List<Any> {
        val items = mutableListOf<Any>()
        if (data?.exists() == true) {
            val testPassNotice = TestPassMapper.toTestPassNotice(data)
            if (testPassNotice != null && testPassNotice.daysLeftToExpire <= ScreenUtils.noticeDaysThreshold()) {
                val newPass = passes.data.tbPasses.getOrNull(0)
                items.add(testPassNotice.copy(tbPass = newPass))
            }
        } else {
            val note = PassNoticeBuilder.build(passes, data)
            if (note != null) items.add(note)
        }
        return items
    }
    fun getLatestPass() = tbPassService.getLatestPass()


    suspend fun getGoalAndTbPassDetails(goalId: String?, catId: String?): SuperAndTbPassPlanDetailsData{
        return testSeriesService.getGoalAndTbPassDetails(goalId, catId, "testSeries").data
    }

    /**
     * The lightning deal is checked before the normal deal, each against the current time, and
     * either one being active is enough to return true.
     */
    fun hasActiveOffer(tbPass: TBPass): Boolean {
        if (tbPass.offers.lightningDeal.isOfferActive(Date())) {
            return true
        } else if (tbPass.offers.normalDeal.isOfferActive(Date())) {
            return true
        }
        return false
    }

    // Lowest price per 30 days among the global passes
    fun cheapestMonthlyCost(passes: java.util.ArrayList<TBPass>): Int {
        // The value 99999 is returned unchanged when no pass has type globalPass. For example, a
        // cost of 600 over 180 validity days gives 600 * 30 / 180 = 100, and integer division
        // drops any remainder.
        var cost = 99999
        for (tbPass in passes) {
            if (tbPass.type.equals("globalPass")) {
                val validityDays = DateUtils.validityDays(tbPass.validity.toLong())
                val monthlyCost = (tbPass.cost * 30) / validityDays
                if (monthlyCost < cost) {
                    cost = monthlyCost
                }
            }
        }
        return cost
    }

    /**
     * Works like cheapestMonthlyCost but uses oldCost, with the same 99999 result when no global
     * pass exists.
     */
    fun cheapestMonthlyOldCost(passes: java.util.ArrayList<TBPass>): Int {
        var cost = 99999
        for (tbPass in passes) {
            if (tbPass.type.equals("globalPass")) {
                val validityDays = DateUtils.validityDays(tbPass.validity.toLong())
                val monthlyCost = (tbPass.oldCost * 30) / validityDays
                if (monthlyCost < cost) {
                    cost = monthlyCost
                }
            }
        }
        return cost
    }

    /**
     * Gives the monthly figure for one pass, using the same integer formula without any type
     * filter.
     */
    fun monthlyCost(tbPass: TBPass): Int {
        val validityDays = DateUtils.validityDays(tbPass.validity.toLong())
        return (tbPass.cost * 30) / validityDays
    }

    fun getTbPassesResponse(): Single<TBPassResponse> {
        return tbPassService.getTbPasses()
    }

    fun getEventTbPasses(): Single<EventGsonTBPasses> {
        return tbPassService.getEventPasses()
    }

    suspend fun getTestPassNoticeDetails(): List<Any> {
        val passDetailsRepo = PassDetailsRepo()
        // Both requests start at the same time on the IO dispatcher. If either fails, the other is
        // cancelled and the exception is thrown out of withContext.
        return withContext(ioDispatcher) {
            val passDetailsDeferred = async { passDetailsRepo.getStudentPassDetails() }

            val passesDeferred = async {
                testSeriesService.getRecommendedPasses(
                    applyOnTestSeries = true,
                    applyCoupons = true,
                    fields = getPassFields()
                )
            }

            buildPassNotices(
                data = passDetailsDeferred.await(),
                passes = passesDeferred.await()
            )
        }
    }

    fun getPagePasses(): Single<PassesPageResponse> {
        return tbPassService.getPassesPage()
    }

    fun getPassNoticesZipped(): Single<List<Any>> {
        val passDetailsRepo = PassDetailsRepo()
        // Both sources subscribe on the IO scheduler, so the two requests run in parallel. zip
        // emits once both have succeeded and fails as soon as either one fails.
        val passesObs = getEventTbPasses().subscribeOn(Schedulers.io())
        val detailsObs = passDetailsRepo.getPassDetails()?.subscribeOn(Schedulers.io())

        return Single.zip(passesObs, detailsObs) { tbPasses: EventGsonTBPasses, curPass: UserPassDetailsData ->
            buildPassNotices(tbPasses, curPass)
        }
    }

    suspend fun postLeadForGoal(parentId: String?, prod_id: String?, prodType: String?, action: String?) {
        val subscribeBody = PostLeadBody()
        subscribeBody.action = action
        subscribeBody.parentId = parentId
        subscribeBody.type = "goal"
        subscribeBody.prodId = prod_id
        subscribeBody.prodType = prodType

        // withContext does not return until its async child finishes, so the caller resumes only
        // after the lead post completes, and any failure in it is rethrown here.
        withContext(ioDispatcher) {
            async {
                testSeriesService.postLeadForGoal(subscribeBody)
            }
        }
    }

    /**
     * This field projection is passed as fields to getRecommendedPasses and lists the tbPasses
     * attributes being requested.
     */
    private fun getPassFields(): String =
        "{\"tbPasses\":{\"_id\":1,\"title\":1,\"titles\":1,\"type\":1,\"isClassCombo\":1,\"isJuspayTrans\":1,\"items\":1,\"oldCost\":1,\"minCost\":1,\"cost\":1," +
                "\"preOfferCost\":1,\"costUpfront\":1,\"purchaseInfo\":1,\"releaseDate\":1,\"availTill\":1,\"offerStart\":1,\"offerEnd\":1,\"validity\":1," +
                "\"validityString\":1,\"category\":1,\"recommendedFor\":1,\"isRecommended\":1,\"minPrice\":1,\"colorHex\":1,\"isSkillCourse\":1,\"coupon\":1}}"
}
