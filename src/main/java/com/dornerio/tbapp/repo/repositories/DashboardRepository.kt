/*
 * Gives the home screen one suspend function for each server endpoint it uses. Each function moves
 * its Retrofit call onto the repository's IO dispatcher and returns the decoded answer, so callers
 * can suspend from the main thread. A failing call throws out to the caller. Targets are the one
 * place with logic: the list is unwrapped from its payload, and one function either adds or
 * removes a target.
 */
package com.dornerio.tbapp.repo.repositories

import com.dornerio.tbapp.models.coursesCategory.Course
import com.dornerio.tbapp.models.course.allCourses.EnrolledClassData
import com.dornerio.tbapp.models.dashboard.DashboardData
import com.dornerio.tbapp.models.dashboard.SelectCards
import com.dornerio.tbapp.models.events.EventGsonBlogPosts
import com.dornerio.tbapp.models.events.EventGsonTBPass
import com.dornerio.tbapp.models.masterclassmodule.mcCategory.MCSuperGroup
import com.dornerio.tbapp.models.masterclassmodule.mcLessons.Lesson
import com.dornerio.tbapp.models.misc.AppBannerData
import com.dornerio.tbapp.models.misc.LiveEntityCount
import com.dornerio.tbapp.models.notification.NotificationCountResponse
import com.dornerio.tbapp.models.students.StudentTarget
import com.dornerio.tbapp.models.testSeries.enrolledTest.EnrolledTests
import com.dornerio.tbapp.models.testSeries.popularTests.PopularTestSeries
import com.dornerio.tbapp.models.testbookSelect.LiveCoaching.LiveCoachingCardData
import com.dornerio.tbapp.models.viewType.DoubtItemViewType
import com.dornerio.tbapp.network.BaseRepository
import kotlinx.coroutines.withContext
import retrofit2.http.DELETE
import retrofit2.http.GET
import retrofit2.http.POST
import retrofit2.http.Path

/** The home screen's sections, fetched from the app's server. */
class DashboardRepository : BaseRepository() {

    /**
     * Built once per repository from the retrofit instance inherited from BaseRepository.
     */
    private val service = retrofit.create(DashboardService::class.java)

    /**
     * Return types are inferred from the service methods, so changing a service signature changes
     * these as well.
     */
    suspend fun getBanners() = withContext(ioDispatcher) { service.getBanners() }
    /**
     * Returns only the items list and drops the wrapper.
     */
    suspend fun getTargets() = withContext(ioDispatcher) { service.getTargets().items }
    suspend fun updateTarget(targetId: String, add: Boolean) = withContext(ioDispatcher) {
        // add true posts the id and false deletes it; both answer with the target payload the
        // server returns, which this function passes back.
        if (add) service.addTarget(targetId) else service.removeTarget(targetId)
    }
    suspend fun getEnrolledClasses() = withContext(ioDispatcher) { service.getEnrolledClasses() }
    suspend fun getSelectCards() = withContext(ioDispatcher) { service.getSelectCards() }
    suspend fun getLiveCoaching() = withContext(ioDispatcher) { service.getLiveCoaching() }
    suspend fun getMasterclassCategories() = withContext(ioDispatcher) { service.getMasterclassCategories() }
    suspend fun getUpcomingLessons() = withContext(ioDispatcher) { service.getUpcomingLessons() }
    /**
     * A POST, so calling it changes server state; it answers with the lesson.
     */
    suspend fun joinLesson(lessonId: String) = withContext(ioDispatcher) { service.joinLesson(lessonId) }
    suspend fun getBlogPosts() = withContext(ioDispatcher) { service.getBlogPosts() }
    suspend fun getRecentCourses() = withContext(ioDispatcher) { service.getRecentCourses() }
    suspend fun getPass() = withContext(ioDispatcher) { service.getPass() }
    suspend fun getPopularCourses() = withContext(ioDispatcher) { service.getPopularCourses() }
    suspend fun getEnrolledTests() = withContext(ioDispatcher) { service.getEnrolledTests() }
    suspend fun getPopularTestSeries() = withContext(ioDispatcher) { service.getPopularTestSeries() }
    suspend fun getLiveCounts() = withContext(ioDispatcher) { service.getLiveCounts() }
    suspend fun getDoubts() = withContext(ioDispatcher) { service.getDoubts() }
    suspend fun getDashboard() = withContext(ioDispatcher) { service.getDashboard() }
    suspend fun getNotificationCount() = withContext(ioDispatcher) { service.getNotificationCount() }

    /**
     * The empty list is the default when the class is built in code without items.
     */
    class TargetsPayload(val items: List<StudentTarget> = emptyList())

    /**
     * Each method maps to one path under the server's base URL; the {id} paths take the target or
     * lesson id as a path segment.
     */
    interface DashboardService {
        @GET("api/v1/dashboard/banners") suspend fun getBanners(): AppBannerData
        @GET("api/v1/students/me/targets") suspend fun getTargets(): TargetsPayload
        /**
         * Add and remove share the same path, and the HTTP method decides which one happens.
         */
        @POST("api/v1/students/me/targets/{id}") suspend fun addTarget(@Path("id") id: String): TargetsPayload
        @DELETE("api/v1/students/me/targets/{id}") suspend fun removeTarget(@Path("id") id: String): TargetsPayload
        /**
         * Several endpoints answer with a bare JSON array, which is decoded straight into a list.
         */
        @GET("api/v1/students/me/classes") suspend fun getEnrolledClasses(): List<EnrolledClassData>
        @GET("api/v1/dashboard/select-cards") suspend fun getSelectCards(): SelectCards
        @GET("api/v1/students/me/live-coaching") suspend fun getLiveCoaching(): LiveCoachingCardData
        @GET("api/v1/masterclass/categories") suspend fun getMasterclassCategories(): List<MCSuperGroup>
        @GET("api/v1/masterclass/upcoming") suspend fun getUpcomingLessons(): List<Lesson>
        @POST("api/v1/masterclass/lessons/{id}/join") suspend fun joinLesson(@Path("id") id: String): Lesson
        @GET("api/v1/blog/posts") suspend fun getBlogPosts(): EventGsonBlogPosts
        @GET("api/v1/students/me/recent-courses") suspend fun getRecentCourses(): List<Course>
        @GET("api/v1/students/me/pass") suspend fun getPass(): EventGsonTBPass
        @GET("api/v1/courses/popular") suspend fun getPopularCourses(): List<Course>
        @GET("api/v1/students/me/test-series") suspend fun getEnrolledTests(): List<EnrolledTests>
        @GET("api/v1/test-series/popular") suspend fun getPopularTestSeries(): List<PopularTestSeries>
        @GET("api/v1/live/counts") suspend fun getLiveCounts(): LiveEntityCount
        @GET("api/v1/doubts") suspend fun getDoubts(): List<DoubtItemViewType>
        @GET("api/v1/dashboard") suspend fun getDashboard(): DashboardData
        @GET("api/v1/notifications/count") suspend fun getNotificationCount(): NotificationCountResponse
    }
}
