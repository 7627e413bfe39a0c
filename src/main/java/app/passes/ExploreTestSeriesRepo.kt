/*
 * Wraps each remote fetch needed by a test-series explore screen in its own small callable object,
 * so a caller can hold and run each fetch independently. Every wrapper keeps a reference to an
 * ExploreTestSeriesRepo and forwards its suspend invoke to one getter or fetch reached through
 * that repo. Some wrappers supply fixed string arguments, and the two category wrappers take
 * theirs from the constructor. Results are nullable and are returned exactly as the delegate gives
 * them. No wrapper keeps state between calls, so they may be invoked in any order or repeatedly.
 */
package app.passes

import livepanel.LivePanelRepo
import qab.QabApiService
import com.dornerio.tbapp.models.dashboard.qab.QABResponse
import com.dornerio.tbapp.models.events.EventGsonTBPasses
import com.dornerio.tbapp.models.events.UserPassDetailsData
import com.dornerio.tbapp.models.livePanel.model.LivePanelResponse
import com.dornerio.tbapp.models.misc.AppBannerData
import com.dornerio.tbapp.models.nps.NPSFeedbackForm
import com.dornerio.tbapp.models.onboarding.models.TargetCategoriesCount
import com.dornerio.tbapp.models.referral.referralCard.ReferralCardResponse
import com.dornerio.tbapp.models.studyTab.response.BaseResponse
import com.dornerio.tbapp.models.testSeries.enrolledTest.EnrolledTestsResponse
import com.dornerio.tbapp.models.testSeries.popularTests.TestSeriesListResponse
import com.dornerio.tbapp.models.testSeriesSections.models.LatestTestSeriesResponse
import com.dornerio.tbapp.models.tbpass.purchaseState.PassPurchaseStateResponse
import com.dornerio.tbapp.repo.repositories.AppBannerRepo
import com.dornerio.tbapp.repo.repositories.NpsFeedbackRepo
import com.dornerio.tbapp.repo.repositories.PassDetailsRepo
import com.dornerio.tbapp.repo.repositories.ReferralRepo
import common.ScreenUtils
import explore.ExploreState

class ExploreTestSeriesRepo {

    /**
     * As a zero-argument function type it can be passed wherever a state supplier is expected, and
     * each invocation builds a new ExploreState instead of sharing one.
     */
    object RepoFactory : () -> ExploreState {
        override fun invoke(): ExploreState = ExploreState()
    }

    class ExploreQabResponse(
        private val repo: ExploreTestSeriesRepo
    ) {

        /**
         * The operator form lets an instance be called directly, e.g. ExploreQabResponse(repo)(),
         * from inside a coroutine.
         */
        suspend operator fun invoke(): BaseResponse<QABResponse>? {
            return repo.getQabApiService().getQabResponse("test_tab")
        }
    }

    class ExploreEnrolledTests(
        private val repo: ExploreTestSeriesRepo
    ) {

        suspend operator fun invoke(): EnrolledTestsResponse? {
            // Uses the same repo method as CategoryEnrolledTests, but with an empty string as the
            // category argument.
            return repo.getEnrolledTests("")
        }
    }

    class ExploreLatestTestSeries(
        private val repo: ExploreTestSeriesRepo
    ) {

        suspend operator fun invoke(): LatestTestSeriesResponse? {
            // The exam type id is read from the repo on every call, so a change on the repo shows
            // up in the next fetch without rebuilding this wrapper.
            return repo.getQabApiService().getLatestTestSeries(repo.getExamTypeId())
        }
    }

    class ExploreExamTypeCategoriesCount(
        private val repo: ExploreTestSeriesRepo
    ) {

        suspend operator fun invoke(): TargetCategoriesCount? {
            return repo.getTargetCategoriesCount()
        }
    }

    class ExplorePassPurchaseState(
        private val repo: ExploreTestSeriesRepo
    ) {

        suspend operator fun invoke(): PassPurchaseStateResponse? {
            return repo.getPassesRepo().fetchPurchaseState("testSeries")
        }
    }

    class ExploreStudentPassDetails(
        private val repo: ExploreTestSeriesRepo
    ) {

        suspend operator fun invoke(): UserPassDetailsData? {
            return repo.getPassDetailsRepo().getStudentPassDetails()
        }
    }

    class ExploreNpsFeedbackForm(
        private val repo: ExploreTestSeriesRepo
    ) {

        suspend operator fun invoke(): NPSFeedbackForm? {
            return repo.getNpsFeedbackRepo().getNpsFeedbackForm("npsPass")
        }
    }

    class ExploreLivePanel(
        private val repo: ExploreTestSeriesRepo
    ) {

        suspend operator fun invoke(): LivePanelResponse? {
            return repo.getLivePanelRepo().getLivePanel()
        }
    }

    class ExploreReferralCard(
        private val repo: ExploreTestSeriesRepo
    ) {

        suspend operator fun invoke(): ReferralCardResponse? {
            // Only the third argument carries a value here; the first two are passed as empty
            // strings.
            return repo.getReferralRepo().getReferralCard("", "", "testSeries")
        }
    }

    class ExploreAppBanner(
        private val repo: ExploreTestSeriesRepo
    ) {

        suspend operator fun invoke(): AppBannerData? {
            // When the current user has no _id, an empty string is sent instead, so the call still
            // goes ahead without throwing.
            return repo.getAppBannerRepo().getAppBanner(ScreenUtils.currentUser()._id ?: "")
        }
    }

    class ExploreRecommendedPass(
        private val repo: ExploreTestSeriesRepo
    ) {

        suspend operator fun invoke(): EventGsonTBPasses? {
            // The pass tab id is read from the repo each time the wrapper runs, as the
            // latest-series wrapper does with the exam type id.
            return repo.getPassesRepo().fetchPasses(true, true, repo.getPassTabId())
        }
    }

    class CategoryEnrolledTests(
        private val repo: ExploreTestSeriesRepo,
        private val categoryId: String
    ) {

        suspend operator fun invoke(): EnrolledTestsResponse? {
            // The category is fixed at construction, so a different category needs a new instance.
            return repo.getEnrolledTests(categoryId)
        }
    }

    class CategoryPopularTests(
        private val repo: ExploreTestSeriesRepo,
        private val categoryId: String,
        private val testType: String,
        private val sortOrder: String
    ) {

        suspend operator fun invoke(): TestSeriesListResponse? {
            // All three filters are forwarded unchanged and in the same order in which the
            // constructor receives them.
            return repo.getPopularTests(categoryId, testType, sortOrder)
        }
    }
}
