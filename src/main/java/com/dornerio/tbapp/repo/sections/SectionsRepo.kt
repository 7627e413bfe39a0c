/*
 * Loads a test series with its sections, and the paged tests of one subsection, through a Retrofit
 * SectionsService built from the inherited retrofit. Both calls run on ioDispatcher. getPage
 * unwraps the envelope's data, so callers get the page itself.
 */
package com.dornerio.tbapp.repo.sections

import com.dornerio.tbapp.models.testSeriesSections.models.TestSeriesResponse
import com.dornerio.tbapp.models.testSeriesSections.models.sections.models.SectionPageEnvelope
import com.dornerio.tbapp.models.testSeriesSections.models.sections.models.SectionPageResponse
import com.dornerio.tbapp.network.BaseRepository
import kotlinx.coroutines.withContext
import retrofit2.http.GET
import retrofit2.http.Path
import retrofit2.http.Query

/** A test series with its sections, and the pages of a subsection's tests. */
class SectionsRepo : BaseRepository() {

    /**
     * Created once per repository; both calls go through it.
     */
    private val service = retrofit.create(SectionsService::class.java)

    suspend fun getTestSeries(testSeriesId: String): TestSeriesResponse =
        withContext(ioDispatcher) { service.getTestSeries(testSeriesId) }

    /**
     * Nothing is checked here. page fills the {page} path segment, and skip and limit go out as
     * query parameters exactly as given.
     */
    suspend fun getPage(testSeriesId: String, sectionId: String, subsectionId: String, page: Int, skip: Int, limit: Int): SectionPageResponse =
        withContext(ioDispatcher) { service.getPage(testSeriesId, sectionId, subsectionId, page, skip, limit).data }

    interface SectionsService {
        /**
         * The {id} segment is filled from testSeriesId.
         */
        @GET("api/v2/test-series/{id}/sections")
        suspend fun getTestSeries(@Path("id") testSeriesId: String): TestSeriesResponse

        /**
         * All three ids and the page number are path segments, so each must be non-empty for the
         * path to be well formed.
         */
        @GET("api/v2/test-series/{id}/sections/{sectionId}/subsections/{subsectionId}/pages/{page}")
        suspend fun getPage(
            @Path("id") testSeriesId: String,
            @Path("sectionId") sectionId: String,
            @Path("subsectionId") subsectionId: String,
            @Path("page") page: Int,
            @Query("skip") skip: Int,
            @Query("limit") limit: Int
        ): SectionPageEnvelope
    }
}
