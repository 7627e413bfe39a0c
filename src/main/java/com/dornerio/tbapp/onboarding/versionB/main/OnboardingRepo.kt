/*
 * Wraps two onboarding endpoints of the app's server: one fetches the exam categories, the other
 * sends the list of target ids the student picked. Both calls run on the repository's IO
 * dispatcher, so callers may suspend from the main thread.
 */
package com.dornerio.tbapp.onboarding.versionB.main

import com.dornerio.tbapp.network.BaseRepository
import com.dornerio.tbapp.onboarding.versionB.main.models.OnboardingExamCategoryResponse
import com.google.gson.JsonObject
import kotlinx.coroutines.withContext
import retrofit2.http.Body
import retrofit2.http.GET
import retrofit2.http.POST

/** The onboarding calls: the exams by super group, and saving the exams the student picked. */
class OnboardingRepo : BaseRepository() {

    private val service = retrofit.create(OnboardingService::class.java)

    suspend fun getExamCategories(): OnboardingExamCategoryResponse =
        withContext(ioDispatcher) { service.getExamCategories() }

    suspend fun updateTargets(targetIds: List<String>): JsonObject =
        withContext(ioDispatcher) { service.updateTargets(TargetIdsBody(targetIds)) }

    class TargetIdsBody(val targetIds: List<String>)

    interface OnboardingService {
        @GET("api/v1/onboarding/super-groups")
        suspend fun getExamCategories(): OnboardingExamCategoryResponse

        @POST("api/v1/students/me/targets")
        suspend fun updateTargets(@Body body: TargetIdsBody): JsonObject
    }
}
