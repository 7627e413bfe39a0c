/*
 * Builds the list of rows for a test's leaderboard screen from a leaderboard request and a
 * test-analysis request that run in parallel. getLeaderBoardData fetches both on ioDispatcher.
 * buildLeaderBoardItems then merges them with the test state into one mixed list, in this order: a
 * reattempt card, attempt chips and an info note, a top-three group, then the remaining rank rows.
 * The private helpers each turn one piece of data into a view item.
 */
package com.dornerio.tbapp.repo.repositories

import services.TestAnalysisService
import com.dornerio.tbapp.models.course.PurchaseInfo
import com.dornerio.tbapp.models.tests.ReattemptResumeStateData
import com.dornerio.tbapp.models.tests.analysis2.AttemptChipItem
import com.dornerio.tbapp.models.tests.analysis2.AttemptsChipsData
import com.dornerio.tbapp.models.tests.analysis2.LeaderboardAttemptInfoData
import com.dornerio.tbapp.models.tests.analysis2.ReattemptTestCardItem
import com.dornerio.tbapp.models.tests.leaderboard.GetLeaderBoardData
import com.dornerio.tbapp.models.tests.leaderboard.LeaderBoardRankItem
import com.dornerio.tbapp.models.tests.leaderboard.LeaderBoardTop3Item
import com.dornerio.tbapp.models.tests.leaderboard.LeaderboardItem
import com.dornerio.tbapp.models.tests.state.TestState
import com.dornerio.tbapp.network.BaseRepository
import java.text.DecimalFormat
import kotlinx.coroutines.async
import kotlinx.coroutines.withContext
import utils.ScreenUtils

class TestLeaderBoardRepo : BaseRepository() {
    private val testAnalysisService = retrofit.create(TestAnalysisService::class.java)

    suspend fun getLeaderBoardData(testId: String, attempt: Int, hasPreviousAttemptCrashed: Boolean, testState: TestState?, reattemptResumeStateData: ReattemptResumeStateData?): List<Any> {
        return withContext(ioDispatcher) {
            // Both requests start before either is awaited, so they run at the same time. If
            // either throws, the whole withContext block fails.
            val leaderBoardDeferred = async { testAnalysisService.getLeaderBoard(testId, attempt = attempt) }
            // The query JSON asks the analysis endpoint only for the test details'
            // reattemptPurchaseInfo.
            val testAnalysisDeferred = async { testAnalysisService.getTestAnalysis( testId ,"{\"testDetails\":{\"reattemptPurchaseInfo\": 1}}", "","",  "", attempt) }

            val leaderBoardApiResponse = leaderBoardDeferred.await()
            val testAnalysisApiResponse = testAnalysisDeferred.await()

            // If any part of the chain is null, the purchase list is null and both pass flags stay
            // false.
            val reattemptPurchaseInfo = testAnalysisApiResponse.data?.testDetails?.reattemptPurchaseInfo

            return@withContext buildLeaderBoardItems(testState, leaderBoardApiResponse, testId, attempt, hasPreviousAttemptCrashed, reattemptResumeStateData, reattemptPurchaseInfo)
        }
    }

    /**
     * Rows are only added when their source data is present. Null test state and null leaderboard
     * data give an empty list.
     */
    fun buildLeaderBoardItems(
        testState: TestState?,
        leaderBoardResponse: GetLeaderBoardData,
        testId: String,
        attempt: Int,
        hasPreviousAttemptCrashed: Boolean,
        reattemptResumeStateData: ReattemptResumeStateData?,
        reattemptPurchaseInfoList: List<PurchaseInfo>?
    ): MutableList<Any> {
        val leaderboardResultItems = mutableListOf<Any>()
        val top3Items = arrayListOf<LeaderBoardRankItem>()
        val leaderBoardRanksItems = arrayListOf<Any>()

        var isGlobalPassCoursePurchased = false
        var isProPassCoursePurchased = false

        // Only "passPro" and "globalPass" set a flag. "goalSubs", null entries and unknown types
        // change nothing.
        reattemptPurchaseInfoList?.forEach { purchaseInfo ->
            when (purchaseInfo?.type) {
                "passPro" -> isProPassCoursePurchased = true
                "globalPass" -> isGlobalPassCoursePurchased = true
                "goalSubs" -> {}
            }
        }

        if (testState?.data?.isReattemptable == true) {
            testState.data?.let {
                leaderboardResultItems.add(
                    ReattemptTestCardItem(
                        "",
                        testId,
                        it.attemptsCompleted,
                        it.maxAllowedAttempts,
                        reattemptResumeStateData?.isResumable ?: false,
                        reattemptResumeStateData?.preventStartTestPopupDataForReattempt,
                        ScreenUtils.getScreenInfo(),
                        isGlobalPassCoursePurchased,
                        isProPassCoursePurchased
                    )
                )
            }
        }

        // Chips and the info note appear only after two or more completed attempts.
        if (testState?.data?.attemptsCompleted != null && testState.data!!.attemptsCompleted > 1) {
            addAttemptChips(testState.data!!.attemptsCompleted, leaderboardResultItems, attempt)
            addAttemptInfo(testState.data!!.attemptsCompleted, leaderboardResultItems, attempt)
        }

        // The first three entries form the top-three group. The fourth is marked as the user's own
        // rank when exactly four entries came back, and otherwise marks the start of the
        // rest-below rows. For six entries, index 3 is rest-below, index 4 is plain and index 5 is
        // rest-above.
        leaderBoardResponse.data?.let { data ->
            data.forEachIndexed { index, leaderboardItem ->
                if (index < 3) {
                    top3Items.add(createRankItem(leaderboardItem, false, false, false))
                } else if (index == 3 && data.size == 4) {
                    leaderBoardRanksItems.add(createRankItem(leaderboardItem, false, false, true))
                } else if (index == 3 && data.size != 4) {
                    leaderBoardRanksItems.add(createRankItem(leaderboardItem, true, false, false))
                } else if (index == data.size - 1) {
                    leaderBoardRanksItems.add(createRankItem(leaderboardItem, false, true, false))
                } else {
                    leaderBoardRanksItems.add(createRankItem(leaderboardItem, false, false, false))
                }
            }
        }

        if (top3Items.isNotEmpty()) {
            leaderboardResultItems.add(LeaderBoardTop3Item(top3Items))
        }

        if (leaderBoardRanksItems.isNotEmpty()) {
            leaderboardResultItems.addAll(leaderBoardRanksItems)
        }
        return leaderboardResultItems
    }

    private fun createRankItem(leaderboardItem: LeaderboardItem, isRestBelow: Boolean, isRestAbove: Boolean, isMyRank: Boolean): LeaderBoardRankItem {
        // "#.##" keeps at most two decimals and drops trailing zeros, so 72.456 becomes "72.46"
        // and 80.0 becomes "80".
        val decimalFormat = DecimalFormat("#.##")
        return LeaderBoardRankItem(leaderboardItem.name,
            decimalFormat.format(leaderboardItem.marks),
            leaderboardItem.totalMarks,
            leaderboardItem.dp,
            leaderboardItem.rank,
            isRestBelow, isRestAbove, isMyRank)
    }

    /**
     * testNo is not used here, so the note is the same for every attempt.
     */
    private fun addAttemptInfo(attemptsCompleted: Int, leaderboardResultItems: MutableList<Any>, testNo: Int) {
        leaderboardResultItems.add(
            LeaderboardAttemptInfoData(
                attemptsCompleted,
                "Leaderboard is generated on the basis of Attempt 1 of the students."
            )
        )
    }

    private fun addAttemptChips(attemptsCompleted: Int, leaderboardResultItems: MutableList<Any>, testNo: Int) {
        val chipItems = mutableListOf<Any>()
        // Chips are listed newest first, and only the one matching testNo is selected. With 3
        // attempts and attempt 2, the chips are 3, 2 and 1, and 2 is selected.
        for (i in attemptsCompleted downTo 1) {
            chipItems.add(
                AttemptChipItem(
                    i,
                    i == testNo,
                    "Leaderboard"
                )
            )
        }
        leaderboardResultItems.add(AttemptsChipsData(chipItems))
    }
}
